/*
 * Runnable that, when run, invalidates the desktop view so it draws again.
 */
package desktop.CustomViews;

class DesktopRedrawer implements Runnable {
    final DesktopView desktopView;

    DesktopRedrawer(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void run() {
        this.desktopView.invalidate();
    }
}
