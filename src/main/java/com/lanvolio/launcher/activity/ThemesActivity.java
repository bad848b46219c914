/*
 * Screen listing themes in three tabs, New, Popular and All, backed by a ThemesPagerAdapter, with
 * a banner and native ad set up through ConfigAdmob. The ad container is shown only when ads are
 * not removed and the "isAdEnabled" preference is on. Swipes update the selected tab, and tab
 * selection goes to TabPageChangeListener with the pager.
 */
package com.lanvolio.launcher.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.lanvolio.launcher.adapter.ThemesPagerAdapter;
import com.lanvolio.launcher.computer.launcher.R;

public class ThemesActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The left slide animation is applied after the default back handling finishes the
        // activity.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);

        final String idBanner="id_banner";
        final String layoutBanner="layout_banner_admob";
        AdView adView = ConfigAdmob.showBanner(this,idBanner,layoutBanner);

        final String idNative="id_native";
        ConfigAdmob.showNative(this,idNative);

        // Defaults to true when the extra is absent; the flag is passed on to the pager adapter.
        boolean isThemeActivity = getIntent().getBooleanExtra("isThemeActivity", true);

        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout adContainer = findViewById(R.id.adContainer);
        if (!MainActivity.isAdRemoved && prfs.getBoolean(
                "isAdEnabled", true)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // showBanner may return null, in which case no ad listener is attached.
        if (adView != null) {
            adView.setAdListener(new ThemesAdFailedListener(this, adContainer));
        }

        //ViewPager
        final TabLayout tabLayout = findViewById(R.id.tabs);
        final ViewPager viewPager = findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText("New"));
        tabLayout.addTab(tabLayout.newTab().setText("Popular"));
        tabLayout.addTab(tabLayout.newTab().setText("All"));

        // The page count comes from the tab count, so adding a tab above also adds a page.
        final ThemesPagerAdapter adapter = new ThemesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), isThemeActivity);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabPageChangeListener(this, viewPager));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
