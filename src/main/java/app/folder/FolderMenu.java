/*
 * Builds a folder popup that lists desktop items, shows a title and closes with a cross button.
 * The constructor inflates the layout and sets up its FolderView with a shadow, the desktop view,
 * that view's icon background and a scroll container. Item clicks from the folder view and
 * cross-button taps both end at mOnViewClickListener, which must be set before either happens.
 * showMenu reveals and places the popup and posts a FolderRefreshTask that fills the folder view
 * 100 ms later, replacing viewItem with the list setViews returns.
 */
package app.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.FolderView;
import desktop.CustomViews.LockableScrollView;

import app.desktop.DesktopItem;
import app.listener.ItemClickListener;

import java.util.ArrayList;

public class FolderMenu {
    ArrayList<DesktopItem> viewItem;
    ItemClickListener mOnViewClickListener;
    Context context;
    FolderView folderView;
    private View viewContainer;

    public FolderMenu(Context context, ArrayList<DesktopItem> items, String title, DesktopView desktopView) {
        this.context = context;
        viewItem = items;
        LayoutInflater inflater = LayoutInflater.from(context);
        viewContainer = inflater.inflate(R.layout.abc_searchview_description_query, null, false);
        folderView = (FolderView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.folderView);
        folderView.enableShadow = true;
        folderView.desktopView = desktopView;
        folderView.setIconBg(desktopView.getIconBg());
        folderView.setFolderViewScroll((LockableScrollView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.folderViewScroll));
        viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.cross_btn).setOnClickListener(new CrossButtonListener(this));
        ((TextView) viewContainer.findViewById(com.lanvolio.launcher.computer.launcher.R.id.item_lable)).setText(title);
        folderView.setOnViewClickListener(new ItemClickForwarder(this));
    }

    public View getMenu() {
        return viewContainer;
    }

    public void setOnViewClickListener(ItemClickListener l) {
        mOnViewClickListener = l;
    }

    public void showMenu(int i, int j) {
        // The task runs from the folder view's message queue after this method returns, so the
        // popup is already visible and positioned when its items are laid out.
        folderView.postDelayed(new FolderRefreshTask(this), 100);
        viewContainer.setVisibility(View.VISIBLE);
        viewContainer.setX(i);
        viewContainer.setY(j);

    }
}
