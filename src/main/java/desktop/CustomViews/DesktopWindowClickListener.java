/*
 * On any item click, removes the desktop icon window's menu from the desktop view and clears the
 * desktop view's current window reference.
 */
package desktop.CustomViews;

import app.listener.ItemClickListener;

class DesktopWindowClickListener implements ItemClickListener {

     final DesktopView desktopView;

    DesktopWindowClickListener(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void onItemClick(int position, int id) {
        desktopView.removeView(desktopView.desktopIconWindow.getMenu());
        desktopView.currentWindow = null;
    }

}
