/*
 * Serves Picasso icon loads for app-icon URIs against a launcher list that mixes sections and
 * apps. getUri builds the URI from a key string, and load finds the first app whose label followed
 * by pkg equals that key, looks up its activity through LauncherUtils and draws the icon to a
 * bitmap. The other icon handlers here use the same scheme, so canHandleRequest does not tell them
 * apart.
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
import com.lanvolio.launcher.model2.SectionItem;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.ArrayList;

public class AppIconRequestHandler extends RequestHandler {

    private static final String SCHEME_APP_ICON = "app-icon";
    private Activity context;
    private PackageManager mPackageManager;
    private ArrayList<SectionItem> apps;

    public AppIconRequestHandler(Activity context, ArrayList<SectionItem> appList) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.apps = appList;
    }

    /**
     * The string must be built the way load compares it, label then pkg with no separator: label
     * Notes and pkg a.b give Notesa.b.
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
        // The first match wins. Section items are skipped because they are not AppInfo. If nothing
        // matches, position stays -1 and no icon is loaded.
        for (int counter = 0; counter < apps.size(); counter++) {
            if (!apps.get(counter).isSection()) {
                if ((((AppInfo) apps.get(counter)).label + ((AppInfo) apps.get(counter)).pkg).equals(keyName)) {
                    position = counter;
                    break;
                }
            }
        }

        Bitmap bitmap = null;
        ActivityInfo resInfo = (position == -1) ? null : LauncherUtils.getActivityInfo(context, ((AppInfo) apps.get(position)).pkg, ((AppInfo) apps.get(position)).info.name);
        if (resInfo != null) {
            bitmap = LauncherUtils.drawableToBmp(context, resInfo.loadIcon(mPackageManager), 35);
        }
        // A null result comes back when no entry matched, the activity was not found or no bitmap
        // was produced.
        return (bitmap != null) ? new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK) : null;
    }
}
