package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for SectionedRecyclerViewAdapter 1.x's Section (the library is not served by any
 * registry); a small replacement: a header (when the parameters name a header layout) followed
 * by getContentItemsTotal() items, each bound with its position inside the section.
 */
public abstract class Section {
    final int itemResourceId;
    final Integer headerResourceId;
    final boolean hasHeader;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
        this.hasHeader = sectionParameters.headerResourceId != null;
    }

    /** Rows the section takes in the adapter: header plus items. */
    final int getSectionItemsTotal() {
        // Counts no footer row, unlike the library, whose sections can have one.
        return (hasHeader ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
