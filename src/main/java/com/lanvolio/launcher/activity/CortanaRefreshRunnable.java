/*
 * Resets the search panel: it clears the search text and its focus, empties the suggestion adapter
 * and collapses the expandable panel. It reaches the activity through the listener it holds.
 */
package com.lanvolio.launcher.activity;

import android.widget.AutoCompleteTextView;

import com.lanvolio.launcher.computer.launcher.R;

import net.cachapa.expandablelayout.ExpandableLayout;

class CortanaRefreshRunnable implements Runnable {
    final CortanaItemClickListener listener;

    CortanaRefreshRunnable(CortanaItemClickListener cortanaItemClickListener) {
        this.listener = cortanaItemClickListener;
    }

    @Override
    public void run() {
        ((AutoCompleteTextView) this.listener.activity.findViewById(R.id.ac_tv_search_cortana)).setText("");
        this.listener.activity.findViewById(R.id.ac_tv_search_cortana).clearFocus();
        // The suggestions are cleared as well as the text, so no stale results show when the panel
        // opens again.
        this.listener.activity.cortana_adapter.clear();
        ((ExpandableLayout) this.listener.activity.findViewById(R.id.expandable_layout_cortana)).collapse();
    }
}
