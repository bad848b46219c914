/*
 * Forwards a tap on the folder popup's cross button as onItemClick(0, 0) to the menu's listener,
 * which must be set beforehand.
 */
package app.folder;

import android.view.View;

class CrossButtonListener
        implements android.view.View.OnClickListener {

    final FolderMenu folderMenu;

    CrossButtonListener(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }

    public void onClick(View view) {
        folderMenu.mOnViewClickListener.onItemClick(0, 0);
    }
}
