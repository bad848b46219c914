/*
 * Runnable that, each time it runs, invalidates the given desktop view so it redraws.
 */
package desktop.CustomViews;

class DesktopInvalidator implements Runnable {
    final DesktopView desktopView;

    DesktopInvalidator(DesktopView desktopView) {
        this.desktopView = desktopView;
    }

    @Override
    public void run() {
        this.desktopView.invalidate();
    }
}
