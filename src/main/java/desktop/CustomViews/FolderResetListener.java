/*
 * Resets a folder's layout when an item is clicked: each item in the clicked view's parent folder
 * gets its saved positions cleared and stored again, then the folder view reloads its items and
 * redraws.
 */
package desktop.CustomViews;

import java.util.List;

import app.ads.ViewItem;
import app.desktop.widget.WidgetUtils;
import app.listener.ItemClickListener;

class FolderResetListener implements ItemClickListener {

     final FolderView folderView;

    FolderResetListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onItemClick(int position, int id) {
        // The position must index mViews; its parentFolder selects which stored items are reset.
        List<ViewItem> list = ViewItem.getAll(folderView.mViews.get(position).parentFolder, "ASC");

        // Clear the stored portrait and landscape positions of every item in the folder
        for (int i = 0; i < list.size(); i++) {
            list.get(i).xP = list.get(i).yP = list.get(i).xL = list.get(i).yL = -1;
            list.get(i).save();
        }

        // Reloads in ascending order, converting 80 dp and 30 dp to pixels for the current screen
        // density.
        folderView.setViews(WidgetUtils.getData(folderView.mViews.get(position).parentFolder, "ASC"), WidgetUtils.convertDpToPixel(folderView.mContext, 80), WidgetUtils.convertDpToPixel(folderView.mContext, 30));
        folderView.invalidate();
    }
}
