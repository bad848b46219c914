/*
 * Asks the desktop view to redraw whenever an app menu item is clicked, whatever the position or
 * id.
 */
package desktop.CustomViews;

import app.listener.ItemClickListener;

class AppMenuListener implements ItemClickListener {

     final DesktopView desktopView;

    AppMenuListener(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void onItemClick(int position, int id) {
        desktopView.invalidate();
    }

}
