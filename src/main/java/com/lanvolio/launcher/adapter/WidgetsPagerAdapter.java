/*
 * instantiateItem builds a vertical page and calls addWidget for both ids of its pair. In remove
 * mode, a widget's button reaches removeWidget through RemoveClickListener. removeWidget changes
 * the host, the stored ids and the shared pages list, then notifyDataSetChanged makes the pager
 * rebuild every page, because getItemPosition answers POSITION_NONE.
 */
package com.lanvolio.launcher.adapter;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.IdPair;

import java.util.ArrayList;

/**
 * Pages of the user's app widgets, two a page (an id of -1 is an empty place), hosted by the
 * activity's AppWidgetHost. In remove mode each widget has a remove button: the widget is deleted
 * from the host and the stored ids, and the shared page list is packed again.
 */
public class WidgetsPagerAdapter extends PagerAdapter {

    private final MainActivity mainActivity;
    /**
     * The activity's own list, rewritten in place by removeWidget, so the activity sees the packed
     * pages too.
     */
    private final ArrayList<IdPair> pages;
    private final boolean removeMode;

    public WidgetsPagerAdapter(MainActivity mainActivity, ArrayList<IdPair> pages, boolean removeMode) {
        this.mainActivity = mainActivity;
        this.pages = pages;
        this.removeMode = removeMode;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a removal, since the ids move between pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(mainActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        IdPair pair = pages.get(position);
        addWidget(page, pair.id1);
        addWidget(page, pair.id2);
        container.addView(page);
        return page;
    }

    private void addWidget(LinearLayout page, int appWidgetId) {
        // An empty place adds no view, so the other widget on the page gets the whole height.
        if (appWidgetId == -1) {
            return;
        }
        AppWidgetProviderInfo info = mainActivity.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        // An id the widget manager has no provider info for is skipped and leaves its place empty.
        if (info == null) {
            return;
        }
        AppWidgetHostView hostView = mainActivity.mAppWidgetHost.createView(mainActivity, appWidgetId, info);
        hostView.setAppWidget(appWidgetId, info);
        FrameLayout frame = new FrameLayout(mainActivity);
        frame.addView(hostView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (removeMode) {
            ImageView remove = new ImageView(mainActivity);
            remove.setImageResource(android.R.drawable.ic_delete);
            remove.setContentDescription(mainActivity.getString(R.string.remove));
            remove.setOnClickListener(new RemoveClickListener(appWidgetId));
            // The remove button sits over the top end corner of the widget, drawn above it because
            // it is added after the host view.
            frame.addView(remove, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // A height of 0 with weight 1 splits the page height evenly among the widgets actually
        // added. One widget takes the full page, and two take half each.
        page.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Deletes the widget and packs the remaining ids two a page again, in their order.
     */
    void removeWidget(int appWidgetId) {
        // The id is released from the host and from the store before the list is rebuilt, so the
        // repacked pages never hold it.
        mainActivity.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        mainActivity.widgetIdsDAO.deleteItem(appWidgetId);
        ArrayList<Integer> ids = new ArrayList<>();
        for (IdPair pair : pages) {
            // Example: pages [(3,5),(7,-1)] with 5 removed gives ids [3,7]. Both the empty places
            // and the removed id are dropped.
            if (pair.id1 != -1 && pair.id1 != appWidgetId) ids.add(pair.id1);
            if (pair.id2 != -1 && pair.id2 != appWidgetId) ids.add(pair.id2);
        }
        pages.clear();
        for (int i = 0; i < ids.size(); i += 2) {
            // [3,7] packs to [(3,7)]. An odd count leaves -1 in the last page's second place, for
            // example [3,7,9] gives [(3,7),(9,-1)].
            pages.add(new IdPair(ids.get(i), i + 1 < ids.size() ? ids.get(i + 1) : -1));
        }
        notifyDataSetChanged();
    }

    class RemoveClickListener implements View.OnClickListener {
        /**
         * The id is captured when the page is built; after a repack the pages are rebuilt with new
         * listeners.
         */
        final int appWidgetId;

        RemoveClickListener(int appWidgetId) {
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onClick(View v) {
            removeWidget(appWidgetId);
        }
    }
}
