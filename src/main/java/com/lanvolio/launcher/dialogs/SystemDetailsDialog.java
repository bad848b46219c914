package com.lanvolio.launcher.dialogs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.util.LauncherUtils;

import java.text.NumberFormat;

/**
 * Builds and shows a read-only dialog of device facts; the context must be a MainActivity because
 * dismissal is handed to a listener that casts it.
 */
public class SystemDetailsDialog {
    Context context;
    private NumberFormat formatter;

    /**
     * The formatter always prints exactly two decimals, so 3.5 shows as "3.50" in RAM and screen
     * size.
     */
    public SystemDetailsDialog(Context context2) {
        this.context = context2;
        this.formatter = NumberFormat.getNumberInstance();
        this.formatter.setMinimumFractionDigits(2);
        this.formatter.setMaximumFractionDigits(2);
    }

    /**
     * Leaves the RAM text view untouched when the activity service is unavailable, so it keeps its
     * layout text.
     */
    private void memoryInfo(TextView textView) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // bytes to gigabytes
            float f = memoryInfo.totalMem / 1.0737418E9f;
            StringBuilder sb = new StringBuilder();
            sb.append("Installed Memory (RAM): ");
            // 1.0737418E9 is 1024 cubed, so 4294967296 bytes becomes 4.00 GB.
            sb.append(this.formatter.format((double) f));
            sb.append(" GB");
            textView.setText(sb.toString());
        }
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("System Details");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.this_pc_properties_layout, null);
        StringBuilder sb = new StringBuilder();
        sb.append("CPU Architecture: ");
        sb.append(System.getProperty("os.arch"));
        ((TextView) inflate.findViewById(R.id.tv_processor)).setText(sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Android: ");
        sb2.append(Build.VERSION.RELEASE);
        ((TextView) inflate.findViewById(R.id.tv_android)).setText(sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Model: ");
        sb3.append(Build.MANUFACTURER);
        sb3.append(" ");
        sb3.append(Build.MODEL);
        ((TextView) inflate.findViewById(R.id.tv_model)).setText(sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append("Screen Resolution: ");
        // Called with false first so the text reads in that order, then true for the other
        // dimension.
        sb4.append(LauncherUtils.getHeightOrWidth(this.context, false));
        sb4.append(" x ");
        sb4.append(LauncherUtils.getHeightOrWidth(this.context, true));
        ((TextView) inflate.findViewById(R.id.tv_resolution)).setText(sb4.toString());
        memoryInfo((TextView) inflate.findViewById(R.id.tv_ram));
        // A non-positive size hides the row instead of printing "0.00 Inch"; screenSize is called
        // twice, once to test and once to print.
        if (LauncherUtils.screenSize(this.context) > 0.0d) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("Screen Size: ");
            sb5.append(this.formatter.format(LauncherUtils.screenSize(this.context)));
            sb5.append(" Inch");
            ((TextView) inflate.findViewById(R.id.tv_screen)).setText(sb5.toString());
        } else {
            inflate.findViewById(R.id.tv_screen).setVisibility(View.GONE);
        }
        StringBuilder sb6 = new StringBuilder();
        sb6.append("Battery: ");
        // The capacity is truncated toward zero, not rounded.
        sb6.append((int) LauncherUtils.batteryCapacity(this.context));
        sb6.append(" mAh");
        ((TextView) inflate.findViewById(R.id.tv_battery)).setText(sb6.toString());
        builder.setView(inflate);
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false).setIcon(R.drawable.this_pc).setPositiveButton("OK", new CancelClickListener(this));
        AlertDialog create = builder.create();
        create.show();
        // Attached after show(); it still fires because dismissal happens later on a user action.
        create.setOnDismissListener(new SettingsDismissListener(this));
    }
}
