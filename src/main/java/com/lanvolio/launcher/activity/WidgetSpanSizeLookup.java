/*
 * Supplies the widget list's span rule. GridLayoutManager asks getSpanSize for each adapter
 * position, and the answer comes from the section adapter held by the initializer's activity. In a
 * two-column grid, a header fills its row and other items sit two to a row.
 */
package com.lanvolio.launcher.activity;

import android.support.v7.widget.GridLayoutManager;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * Makes section headers span 2 columns; all other items take 1.
 */
class WidgetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MainActivityInitializer initializer;
    WidgetSpanSizeLookup(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public int getSpanSize(int position) {
        if (initializer.mainActivity.sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) {
            return 2;
        }

        return 1;
    }
}
