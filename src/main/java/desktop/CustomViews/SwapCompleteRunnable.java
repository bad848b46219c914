/*
 * Requests a redraw of the given folder view each time it runs.
 */
package desktop.CustomViews;

class SwapCompleteRunnable implements Runnable {

     final FolderView folderView;

    SwapCompleteRunnable(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        folderView.invalidate();
    }

}
