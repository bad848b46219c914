package com.lanvolio.launcher.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Makes section items of view type 0 span 2 columns; all others take 1.
 */
class WidgetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MainActivityInitializer initializer;
    WidgetSpanSizeLookup(MainActivityInitializer initializer) {
        this.initializer = initializer;
    }

    public int getSpanSize(int position) {
        if (initializer.mainActivity.sectionAdapter.getSectionItemViewType(position) == 0) {
            return 2;
        }

        return 1;
    }
}
