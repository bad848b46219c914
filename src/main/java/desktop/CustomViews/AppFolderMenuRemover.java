/*
 * Click listener that, whatever item was clicked, removes the app folder window's menu view from
 * the desktop view.
 */
package desktop.CustomViews;

import app.listener.ItemClickListener;

class AppFolderMenuRemover implements ItemClickListener {
    final DesktopView desktopView;

    AppFolderMenuRemover(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void onItemClick(int section, int itemInSection) {
        desktopView.removeView(desktopView.appFolderWindow.getMenu());
    }
}
