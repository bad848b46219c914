/*
 * Feeds a RecyclerView a mixed list in which each SectionItem is either a letter header or an app
 * entry, and picks the row layout from isSection. Tapping a header opens the letter grid. App rows
 * show the label, a hidden marker and an icon, and get tap and long-tap listeners. Icons load
 * through a Picasso instance whose AppIconRequestHandler is built over the same item list and
 * keyed by a URI made from label plus package.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.squareup.picasso.Picasso;
import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.data2.SectionHeader;
import com.lanvolio.launcher.icon.AppIconRequestHandler;
import com.lanvolio.launcher.model2.SectionItem;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these two values and onCreateViewHolder expects them.
     */
    private static final int VIEW_TYPE_SECTION_HEADER = 1;
    private static final int VIEW_TYPE_SECTION_ITEM = 2;
    Activity context;
    private ArrayList<SectionItem> items;
    private Picasso mPicasso;

    private Picasso.Builder builder;

    /**
     * builder starts null in every new instance, so each adapter builds its own Picasso. Its
     * request handler serves icons from this adapter's items.
     */
    public AppListAdapter(Activity context, ArrayList<SectionItem> items) {
        this.items = items;
        this.context = context;
        if (builder == null) {
            builder = new Picasso.Builder(context);
        }
        builder.addRequestHandler(new AppIconRequestHandler(context, items));
        mPicasso = builder.build();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items reporting isSection become headers; all other items are treated as apps.
        if (items.get(position).isSection()) {
            return VIEW_TYPE_SECTION_HEADER;
        }
        return VIEW_TYPE_SECTION_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Holders are marked non-recyclable, so one that has scrolled away is not reused for
        // another row.
        holder.setIsRecyclable(false);

        // The casts rely on header items being SectionHeader and all other items being AppInfo.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SECTION_HEADER:
                ((SectionViewHolder) holder).bind((SectionHeader) item);
                break;
            case VIEW_TYPE_SECTION_ITEM:
                ((AppItemViewHolder) holder).bind((AppInfo) item, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_SECTION_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abc_searchview_description_search, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == VIEW_TYPE_SECTION_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.abc_searchview_description_submit, parent, false);
            return new AppItemViewHolder(view);
        }
        return null;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, used by the click listener
        final AppListAdapter adapter = AppListAdapter.this;
        TextView sectionView;

        SectionViewHolder(View view) {
            super(view);
            sectionView = (TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.list_item_section_text);
        }

        void bind(SectionHeader sectionHeader) {
            // Clearing the long-click listener means a header row never opens the app popup.
            itemView.setOnLongClickListener(null);
            itemView.setLongClickable(false);
            sectionView.setText(String.valueOf(sectionHeader.getAlphabet()));

            itemView.setOnClickListener(new SectionClickListener(this));
        }
    }

    class AppItemViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, used by the click listeners
        final AppListAdapter adapter = AppListAdapter.this;
        TextView tv_app_name;
        ImageView iv_icon, iv_hidden_icon;

        AppItemViewHolder(View view) {
            super(view);
            tv_app_name = (TextView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_app_name);
            iv_icon = (ImageView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_icon);
            iv_hidden_icon = (ImageView) view.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_hidden_icon);
        }

        void bind(AppInfo item, int position) {
            // The marker is set in both directions on every bind, so it always matches the current
            // item.
            if (item.isHidden) {
                iv_hidden_icon.setVisibility(View.VISIBLE);
            } else {
                iv_hidden_icon.setVisibility(View.GONE);
            }
            tv_app_name.setText(item.label);
            // The icon key is the label followed by the package, e.g. label "Clock" with package
            // "a.b.clock" gives "Clocka.b.clock"; the request handler must resolve that same key.
            mPicasso.load(AppIconRequestHandler.getUri(item.label + item.pkg)).into(iv_icon);
            // Each bind gets fresh listeners that capture this holder and item.
            itemView.setOnClickListener(new AppItemClickListener(this, item));
            itemView.setOnLongClickListener(new AppItemLongClickListener(this, item));
        }
    }
}
