/*
 * Builds the tab fragments of a pager. FragmentStatePagerAdapter calls getItem only when a page
 * must be created, and each call makes a new ThemeFragment whose arguments carry its list address
 * and the screen flag.
 */
package com.lanvolio.launcher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolio.launcher.theme.ThemeFragment;
import com.lanvolio.launcher.util.ServerConfig;

/**
 * One ThemeFragment per tab (New, Popular, All). Each fragment gets the address of its list:
 * themes (AppThemes) on the themes screen, launcher apps (AppCSApps) otherwise.
 */
public class ThemesPagerAdapter extends FragmentStatePagerAdapter {

    private static final String[] TABS = {"new", "popular", "all"};

    private final int mNumOfTabs;
    private final boolean isThemeActivity;

    public ThemesPagerAdapter(FragmentManager fm, int numOfTabs, boolean isThemeActivity) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
        this.isThemeActivity = isThemeActivity;
    }

    @Override
    public Fragment getItem(int position) {
        String list = isThemeActivity ? "AppThemes" : "AppCSApps";
        Bundle bundle = new Bundle();
        // The modulo keeps the index in range when more than three tabs are asked for, so later
        // tabs repeat the names. For example, with isThemeActivity true and position 4, 4 % 3 = 1
        // gives server + "/api/AppThemes/popular".
        bundle.putString("url", ServerConfig.server(ServerConfig.APP_SERVER) + "/api/" + list + "/" + TABS[position % TABS.length]);
        bundle.putBoolean("isThemeActivity", isThemeActivity);
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
