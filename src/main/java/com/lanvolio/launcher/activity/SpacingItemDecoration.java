/*
 * Gives each RecyclerView item the same spacing on all four sides.
 */
package com.lanvolio.launcher.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemOffset;

    public SpacingItemDecoration(int itemOffset){
        mItemOffset = itemOffset;
    }

    /**
     * Converts a dimension resource to whole pixels and passes them to the other constructor.
     */
    public SpacingItemDecoration(Context context, int itemOffsetId){
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets the offset on every side, so neighbours end up twice the offset apart. An
        // offset of 8 px, for example, leaves 16 px between two items.
        outRect.set(mItemOffset,mItemOffset,mItemOffset,mItemOffset);
    }
}
