/*
 * Forwards a tap on the draggable menu's close button to its item listener as onItemClick(0, 0),
 * so that listener must be set first.
 */
package app.folder;

import android.view.View;

class CloseClickListener
        implements android.view.View.OnClickListener {

    final DraggableMenu draggableMenu;

    CloseClickListener(DraggableMenu draggablemenu) {
        this.draggableMenu = draggablemenu;
    }

    public void onClick(View view) {
        draggableMenu.mOnViewClickListener.onItemClick(0, 0);

    }

}
