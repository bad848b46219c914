/*
 * Relays each item click from the folder view, both indices unchanged, to FolderMenu's listener,
 * which must already be set.
 */
package app.folder;

import app.listener.ItemClickListener;

class ItemClickForwarder
        implements ItemClickListener {

    final FolderMenu folderMenu;

    ItemClickForwarder(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }

    public void onItemClick(int i, int j) {
        folderMenu.mOnViewClickListener.onItemClick(i, j);
    }
}
