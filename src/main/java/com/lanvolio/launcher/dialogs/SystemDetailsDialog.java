/*
 * Shows a read-only dialog of device facts: CPU architecture, Android release, maker and model,
 * screen resolution and size, installed RAM and battery capacity. The values come from system
 * properties, Build, ActivityManager and LauncherUtils. A shared two-decimal formatter renders
 * both RAM and screen size.
 */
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

public class SystemDetailsDialog {
    Context context;
    private NumberFormat formatter;

    public SystemDetailsDialog(Context context) {
        this.context = context;
        // Uses the device locale, so the decimal separator may be a comma.
        this.formatter = NumberFormat.getNumberInstance();
        // Fixing the fraction digits at two gives outputs such as 4.00 and 5.70 rather than 4 or
        // 5.7.
        this.formatter.setMinimumFractionDigits(2);
        this.formatter.setMaximumFractionDigits(2);
    }

    private void memoryInfo(TextView textView) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the activity service is unavailable, the RAM row keeps whatever text the layout gave
        // it.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            // bytes to gigabytes
            float totalGb = memoryInfo.totalMem / 1.0737418E9f;
            textView.setText("Installed Memory (RAM): " + this.formatter.format(totalGb) + " GB");
        }
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AlertDialogCustom));
        builder.setTitle("System Details");
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.this_pc_properties_layout, null);
        ((TextView) dialogView.findViewById(R.id.tv_processor)).setText("CPU Architecture: " + System.getProperty("os.arch"));
        ((TextView) dialogView.findViewById(R.id.tv_android)).setText("Android: " + Build.VERSION.RELEASE);
        ((TextView) dialogView.findViewById(R.id.tv_model)).setText("Model: " + Build.MANUFACTURER + " " + Build.MODEL);
        ((TextView) dialogView.findViewById(R.id.tv_resolution)).setText("Screen Resolution: " + LauncherUtils.getHeightOrWidth(this.context, false) + " x " + LauncherUtils.getHeightOrWidth(this.context, true));
        memoryInfo((TextView) dialogView.findViewById(R.id.tv_ram));
        // screenSize is evaluated twice. A result of zero or below hides the row, so no zero or
        // negative size is shown.
        if (LauncherUtils.screenSize(this.context) > 0.0d) {
            ((TextView) dialogView.findViewById(R.id.tv_screen)).setText("Screen Size: " + this.formatter.format(LauncherUtils.screenSize(this.context)) + " Inch");
        } else {
            dialogView.findViewById(R.id.tv_screen).setVisibility(View.GONE);
        }
        ((TextView) dialogView.findViewById(R.id.tv_battery)).setText("Battery: " + (int) LauncherUtils.batteryCapacity(this.context) + " mAh");
        builder.setView(dialogView);
        // Since the dialog is not cancellable, it can only be closed with the OK button.
        builder.setCancelable(false).setIcon(R.drawable.this_pc).setPositiveButton("OK", new CancelClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Attached after show; it runs when the OK button closes the dialog.
        alertDialog.setOnDismissListener(new SystemDetailsDismissListener(this));
    }
}
