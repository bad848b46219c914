/*
 * Serves Picasso loads for app-icon URIs from a plain list of AppInfo entries, with no section
 * items to skip. The URI's scheme-specific part is the key; the matched entry's pkg and info.name
 * locate the activity through LauncherUtils, and its icon is drawn to a bitmap with 35 passed to
 * drawableToBmp. A found bitmap is reported as loaded from disk, otherwise the result is null.
 */
package com.lanvolio.launcher.icon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.lanvolio.launcher.data2.AppInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.List;

public class AppListIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    private Activity context;
    private PackageManager mPackageManager;
    private List<AppInfo> apps;

    public AppListIconRequestHandler(Activity context, List<AppInfo> appList) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.apps = appList;
    }

    /**
     * Build the key exactly as load compares it, label then pkg with no separator: label Notes and
     * pkg a.b give Notesa.b.
     */
    public static Uri getUri(String str) {
        return Uri.fromParts(SCHEME_APP_ICON, str, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) {

        String keyName = data.uri.getSchemeSpecificPart();
        int position = -1;
        // The first entry whose label followed by pkg equals the key wins. If nothing matches,
        // position stays -1 and no icon is loaded.
        for (int counter = 0; counter < apps.size(); counter++) {
            if ((apps.get(counter).label + apps.get(counter).pkg).equals(keyName)) {
                position = counter;
                break;
            }
        }

        Bitmap bitmap = null;
        // Both pkg and the activity name come from the same matched entry.
        ActivityInfo resInfo = (position == -1) ? null : LauncherUtils.getActivityInfo(context, apps.get(position).pkg, apps.get(position).info.name);
        if (resInfo != null) {
            bitmap = LauncherUtils.drawableToBmp(context, resInfo.loadIcon(mPackageManager), 35);
        }
        return (bitmap != null) ? new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK) : null;
    }
}
