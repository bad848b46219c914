/*
 * Settings screen of the launcher. onCreate loads the layout and ads, sets each toggle from its
 * stored LauncherPreferences value and gives it its own change listener, and sends the plain rows
 * to onClick, which opens sub-screens, some of them for a result. onActivityResult handles those
 * results by request code. When the user leaves through back, setResult() turns the boolean change
 * flags into extras. The PIN dialog guards the hide-apps and file-manager lock toggles and hands
 * the entered text and the requested state to its two button listeners.
 */
package com.lanvolio.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.mainconfig.MainConfig;
import com.lanvolio.launcher.background.BackgroundSelection;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.dialogs.GridSizeDialog;
import com.lanvolio.launcher.dialogs.RateDialog;
import com.lanvolio.launcher.util.LauncherPreferences;

public class LauncherSettingsActivity extends Activity implements View.OnClickListener {
    /**
     * The two PIN-guarded toggles are fields, while the other toggles are locals of onCreate.
     */
    ToggleButton cb_hide_apps;
    ToggleButton cb_lock_file_manager;
    private SharedPreferences.Editor editor;
    /**
     * Change flags that setResult() reads; each one that is true adds one boolean extra to the
     * returned intent.
     */
    boolean isBlurEnabled;
    boolean isTransparentTaskbar;
    boolean setHideTaskBarResult;
    SharedPreferences sharedPreferences;
    boolean showHideCortana;
    boolean showHideRecentApps;
    TextView tv_pin_hide_app;

    /**
     * Collects each true change flag into one intent and returns it with RESULT_OK. setResult is
     * called again for each flag, but always with the same intent object, so the caller sees all
     * the extras. With no flag set, no result is set and the caller gets the default
     * RESULT_CANCELED. Example: if blur and the transparent taskbar both changed, the extras are
     * isBlurEnabled and isTransparentTaskbar.
     */
    final void setResult() {
        Intent intent = new Intent();
        if (this.setHideTaskBarResult) {
            intent.putExtra("setHideTaskBar", true);
            setResult(RESULT_OK, intent);
        }
        if (this.showHideRecentApps) {
            intent.putExtra("showHideRecentApps", true);
            setResult(RESULT_OK, intent);
        }
        if (this.showHideCortana) {
            intent.putExtra("showHideCortana", true);
            setResult(RESULT_OK, intent);
        }
        if (this.isBlurEnabled) {
            intent.putExtra("isBlurEnabled", true);
            setResult(RESULT_OK, intent);
        }
        // Read from stored preferences rather than from a field, so a grid refresh still pending
        // in preferences is reported too.
        if (LauncherPreferences.getRefreshGrid(this)) {
            intent.putExtra("isRefreshGrid", true);
            setResult(RESULT_OK, intent);
        }
        if (this.isTransparentTaskbar) {
            intent.putExtra("isTransparentTaskbar", true);
            setResult(RESULT_OK, intent);
        }
        // finish() comes first and overridePendingTransition follows it directly, so closing uses
        // the slide animation.
        finish();
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
    }

    /**
     * Asks for the PIN before a hide-apps or file-manager lock change; isHideApps and isChecked
     * tell both buttons which toggle the answer is for and the state the user asked for.
     */
    final void takePinToShowHiddenApps(boolean isHideApps, String message, boolean isChecked) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Enter Pin");
        builder.setMessage(message);
        builder.setIcon(R.drawable.privacy);
        // The dialog view is inflated from the s4 layout, and et_userName must exist in it.
        View dialogView = getLayoutInflater().inflate(com.obrenia.ilauncherteam.R.layout.s4, null);
        EditText editText = (EditText) dialogView.findViewById(R.id.et_userName);
        editText.setHint("Enter Pin");
        // Numeric password input, at most 4 digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        builder.setView(dialogView);
        // Not cancelable, so back or a touch outside cannot close it; one of the two buttons
        // always handles the requested state.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new PinConfirmClickListener(this, editText, isHideApps, isChecked));
        builder.setNegativeButton("Cancel", new PinCancelClickListener(this, isHideApps, isChecked));
        builder.create().show();
    }

    /**
     * The nested checks work as a dispatch on requestCode: 14 relabels the PIN row, 22 is
     * background, 27 is the demo, 19 is colors and 20 is themes. Any other code is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 14) {
            if (requestCode != 22) {
                if (requestCode != 27) {
                    if (requestCode != 19) {
                        // Theme result: only with RESULT_OK and an extras bundle, it forwards
                        // isApplyDefaultTheme (false when absent) to the caller and closes
                        // settings as well.
                        if (requestCode == 20 && resultCode == RESULT_OK && intent != null && intent.getExtras() != null) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("isApplyDefaultTheme", intent.getExtras().getBoolean("isApplyDefaultTheme"));
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    } else if (resultCode == RESULT_OK) {
                        // Color result: reports RESULT_OK with no data to the caller and closes
                        // settings.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (this.sharedPreferences.getBoolean("isShowDemo", true)) {
                    this.editor.putBoolean("isShowDemo", false);
                    this.editor.apply();
                }
            } else if (resultCode == RESULT_OK) {
                // Background result: a static flag on MainActivity records that the wallpaper was
                // set.
                MainActivity.setWallpaper = true;
            }
        } else if (!this.sharedPreferences.getString("hideAppPin", "").equals("")) {
            this.tv_pin_hide_app.setText(getString(R.string.change_pin));
        }
    }

    /**
     * Back goes through setResult() rather than super, and that finishes with the result and the
     * slide animation.
     */
    public void onBackPressed() {
        setResult();
    }

    /**
     * One handler for the plain rows, chosen by view id. Background, colors and themes start for a
     * result (codes 22, 19 and 20); the others start without one, and unknown ids do nothing.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_rate_us:
                new RateDialog(this, false).showDialog();
                return;
            case R.id.iv_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store page link, built from this app's own package name.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
                startActivity(intent);
                return;
            case R.id.tv_background:
                startActivityForResult(new Intent(this, BackgroundSelection.class), 22);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                return;
            case R.id.tv_computer_launcher_apps:
                // Same activity as the themes row, but with isThemeActivity false and no result
                // expected.
                startActivity(new Intent(this, ThemesActivity.class).putExtra("isThemeActivity", false));
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                return;
            case R.id.tv_default_launcher_settings:
                try {
                    // Any exception from the default-launcher helper becomes a toast instead of a
                    // crash.
                    new SetDefaultLauncher(this).launchHomeOrClearDefaultsDialog();
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Feature not supported", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.tv_grid_view:
                new GridSizeDialog(this).showDialog();
                return;
            case R.id.tv_lock_screen:
                startActivity(new Intent(this, LiveWallpaperActivity.class).putExtra("fetchString", "AppLockScreen"));
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                return;
            case R.id.tv_select_color:
                startActivityForResult(new Intent(this, ColorsActivity.class), 19);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                return;
            case R.id.tv_select_theme:
                intent = new Intent(this, ThemesActivity.class);
                intent.putExtra("isThemeActivity", true);
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AdView adView = null;
        // Layout and ad setup share one guard; if an exception skips the banner, adView stays
        // null, which the check before setAdListener handles.
        try {
            setContentView(R.layout.launcher_settings_layout);
            adView = ConfigAdmob.showBanner(this, "id_banner", "layout_banner_admob");
            MainConfig.showAdsInterstitial(this, "id_inter_other", "");
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            finish();
        }
        this.tv_pin_hide_app = (TextView) findViewById(R.id.tv_pin_hide_app);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.editor = this.sharedPreferences.edit();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adContainer);
        // The ad area is hidden when ads are removed or turned off; the preference defaults to on.
        if (MainActivity.isAdRemoved || !this.sharedPreferences.getBoolean("isAdEnabled", true)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if (adView != null) {
            adView.setAdListener(new AdFailureListener(this, linearLayout));
        }
        if (!this.sharedPreferences.getString("hideAppPin", "").equals("")) {
            this.tv_pin_hide_app.setText(getString(R.string.change_pin));
        }
        // Each toggle is set from its stored value before its listener is attached, so the first
        // setChecked does not fire the listener and write the setting back.
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.cb_recent_apps);
        if (LauncherPreferences.getRecentAppsEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new RecentAppsCheckListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_transparent_taskbar);
        if (LauncherPreferences.getTransparentTaskbar(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new TransparentTaskbarListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_temp_unit);
        if (LauncherPreferences.getFahrenheitUnit(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new FahrenheitToggleListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_hide_taskbar_icons);
        if (LauncherPreferences.getHiddenTaskbarIcons(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new HiddenTaskbarIconsListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_nav_keys);
        if (LauncherPreferences.getNavKeysEnabled(this)) {
            toggleButton.setChecked(true);
        }
        // Only this listener is also given its own toggle button.
        toggleButton.setOnCheckedChangeListener(new NavKeysToggleListener(this, toggleButton));
        toggleButton = (ToggleButton) findViewById(R.id.cb_push_noti);
        if (LauncherPreferences.getPushNotiEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new PushNotiToggleListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_start_launcher);
        if (LauncherPreferences.getStartLauncherEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new StartLauncherCheckListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_blur_enabled);
        // The blur row is shown from KitKat (API 19) on, but its toggle is still set and wired on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.rl_blur_enabled).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_blur_enabled).setVisibility(View.GONE);
        }
        if (LauncherPreferences.getBlurEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new BlurCheckListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_gesture_enabled);
        if (LauncherPreferences.getGestureEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new GestureSwitchListener(this));
        toggleButton = (ToggleButton) findViewById(R.id.cb_cortana_enabled);
        if (LauncherPreferences.getCortanaEnabled(this)) {
            toggleButton.setChecked(true);
        }
        toggleButton.setOnCheckedChangeListener(new CortanaSwitchListener(this));
        this.cb_hide_apps = (ToggleButton) findViewById(R.id.cb_hide_apps);
        // Unlike the toggles above, these two are always set to the stored value, so a false value
        // unchecks them.
        this.cb_hide_apps.setChecked(LauncherPreferences.getShowHiddenApps(this));
        this.cb_hide_apps.setOnCheckedChangeListener(new HiddenAppsSwitchListener(this));
        this.cb_lock_file_manager = (ToggleButton) findViewById(R.id.cb_lock_file_manager);
        this.cb_lock_file_manager.setChecked(LauncherPreferences.getLockFileManager(this));
        this.cb_lock_file_manager.setOnCheckedChangeListener(new LockFileManagerSwitchListener(this));
        findViewById(R.id.tv_lock_screen).setOnClickListener(this);
        findViewById(R.id.tv_computer_launcher_apps).setOnClickListener(this);
        findViewById(R.id.tv_select_theme).setOnClickListener(this);
        findViewById(R.id.tv_select_color).setOnClickListener(this);
        findViewById(R.id.tv_background).setOnClickListener(this);
        findViewById(R.id.tv_grid_view).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_rate_us).setOnClickListener(this);
        findViewById(R.id.tv_default_launcher_settings).setOnClickListener(this);
        // The notification settings row is made visible from KitKat on; below that it keeps the
        // visibility the layout gives it, though its listener is still attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.tv_notification_settings).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new SetResultClickListener(this));
        this.tv_pin_hide_app.setOnClickListener(new PinSettingClickListener(this));
        findViewById(R.id.tv_notification_settings).setOnClickListener(new NotificationAccessClickListener(this));
        findViewById(R.id.tv_system_settings).setOnClickListener(new OpenSettingsClickListener(this));
        // The help pages show on the first visit; their result (code 27) clears "isShowDemo".
        if (this.sharedPreferences.getBoolean("isShowDemo", true)) {
            startActivityForResult(new Intent(this, DemoActivity.class), 27);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
