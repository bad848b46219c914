/*
 * Handles a tap on one letter cell of the alphabet grid by hiding the start-menu grid and
 * scrolling the host activity's list to the position stored in that letter's AlphabetIndex.
 */
package com.lanvolio.launcher.adapter;

import android.view.View;

import com.lanvolio.launcher.activity.MainActivity;

class AlphabetClickListener implements View.OnClickListener {
    final AlphabetGridAdapter gridAdapter;
    final int position;

    AlphabetClickListener(AlphabetGridAdapter gridAdapter, int position) {
        this.gridAdapter = gridAdapter;
        this.position = position;
    }

    /**
     * The adapter's context must be a MainActivity, or the cast throws on tap.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) gridAdapter.mContext).showHideStartMenuGrid(false);
        ((MainActivity) gridAdapter.mContext)
                .scrollListView(gridAdapter.alphabets.get(position).getPosition());
    }
}
