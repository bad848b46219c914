/*
 * Serves Picasso loads for app-icon URIs from a list of recently used apps. load finds the first
 * entry whose name followed by pkg equals the URI's scheme-specific part, resolves its activity
 * from pkg and infoName, and draws the icon with 30 passed to drawableToBmp, where the app-list
 * handlers pass 35. A found bitmap is reported as loaded from disk.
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
import com.lanvolio.launcher.data.RecentAppInfo;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.List;

public class AppInfoIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    private Activity context;
    private PackageManager mPackageManager;
    private List<RecentAppInfo> apps;

    public AppInfoIconRequestHandler(Activity context, List<RecentAppInfo> appList) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.apps = appList;
    }

    /**
     * Callers pass name followed by pkg with nothing between, for example name Notes and pkg a.b
     * give Notesa.b, which is what load compares.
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
        // The first matching entry wins. If nothing matches, position stays -1 and no icon is
        // loaded.
        for (int i = 0; i < apps.size(); i++) {
            if ((apps.get(i).name + apps.get(i).pkg).equals(keyName)) {
                position = i;
                break;
            }
        }

        Bitmap bitmap = null;
        // An activity lookup that yields null is treated like no match: the icon is skipped and
        // the result is null.
        ActivityInfo resInfo = (position == -1) ? null : LauncherUtils.getActivityInfo(context, apps.get(position).pkg, apps.get(position).infoName);
        if (resInfo != null) {
            bitmap = LauncherUtils.drawableToBmp(context, resInfo.loadIcon(mPackageManager), 30);
        }
        return (bitmap != null) ? new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK) : null;
    }
}
