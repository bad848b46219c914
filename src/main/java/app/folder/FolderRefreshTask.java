/*
 * Fills the folder view with the menu's items, passing 80 dp and 30 dp converted to pixels, stores
 * the list setViews returns back into viewItem, then redraws.
 */
package app.folder;

import app.desktop.widget.WidgetUtils;

class FolderRefreshTask implements Runnable {

    final FolderMenu folderMenu;

    FolderRefreshTask(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }
    public void run() {
        folderMenu.viewItem=this.folderMenu.folderView.setViews(folderMenu.viewItem, WidgetUtils.convertDpToPixel(folderMenu.context, 80.0F), WidgetUtils.convertDpToPixel(folderMenu.context, 30.0F));
        folderMenu.folderView.invalidate();
    }
}
