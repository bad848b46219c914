/*
 * Keeps the ViewPager in step with the TabLayout: selecting a tab moves the pager to the page at
 * that tab's position, so tab order must match page order. Unselecting and reselecting a tab do
 * nothing.
 */
package com.lanvolio.launcher.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class TabPageChangeListener implements TabLayout.OnTabSelectedListener {

    final ThemesActivity activity;

    final ViewPager viewPager;

   TabPageChangeListener(ThemesActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
