/*
 * Click listener that does nothing; DraggableMenu installs it so its container counts as
 * clickable.
 */
package app.folder;

import android.view.View;

class NoOpClickListener
        implements android.view.View.OnClickListener {
    final DraggableMenu draggableMenu;

    NoOpClickListener(DraggableMenu draggablemenu) {
        this.draggableMenu = draggablemenu;
    }
    public void onClick(View view) {
    }
}
