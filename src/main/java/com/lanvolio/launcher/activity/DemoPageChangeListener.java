/*
 * Switches the demo screen's navigation buttons whenever the ViewPager settles on a page. The
 * first page shows skip and start, the last page shows done and previous, and every page in
 * between shows previous and next. Scroll progress and scroll-state callbacks are ignored.
 */
package com.lanvolio.launcher.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvolio.launcher.adapter.HelpPagerAdapter;

class DemoPageChangeListener implements ViewPager.OnPageChangeListener {
    final DemoActivity demoActivity;
    final HelpPagerAdapter viewPagerAdapter;

    DemoPageChangeListener(DemoActivity demoActivity, HelpPagerAdapter viewPagerAdapter) {
        this.demoActivity = demoActivity;
        this.viewPagerAdapter = viewPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With a single page the last-page branch is never reached.
        if (position == 0) {
            demoActivity.done.setVisibility(View.GONE);
            demoActivity.prev.setVisibility(View.GONE);
            demoActivity.skip.setVisibility(View.VISIBLE);
            demoActivity.nxt.setVisibility(View.GONE);
            demoActivity.start_button.setVisibility(View.VISIBLE);
        } else if (position == viewPagerAdapter.getCount() - 1) {
            demoActivity.done.setVisibility(View.VISIBLE);
            demoActivity.nxt.setVisibility(View.GONE);
            demoActivity.skip.setVisibility(View.GONE);
            demoActivity.prev.setVisibility(View.VISIBLE);
            demoActivity.start_button.setVisibility(View.GONE);
        } else {
            // Middle pages hide skip, start and done and show both previous and next, so the user
            // can move in either direction.
            demoActivity.prev.setVisibility(View.VISIBLE);
            demoActivity.skip.setVisibility(View.GONE);
            demoActivity.start_button.setVisibility(View.GONE);
            demoActivity.nxt.setVisibility(View.VISIBLE);
            demoActivity.done.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
