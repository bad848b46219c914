/*
 * Shows a three-column grid of downloadable themes or apps fetched as JSON. onCreateView reads the
 * url and the isThemeActivity flag from its arguments, builds the wait dialog and the adapter over
 * appThems, then starts a Volley GET whose ThemeRequest listener closes the dialog and hands the
 * body back to parseAppThemesResponse. The dialog is also closed when the fragment pauses, so a
 * reply arriving later finds nothing to dismiss.
 */
package com.lanvolio.launcher.theme;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.lanvolio.launcher.FileExplorerApp;
import com.lanvolio.launcher.activity.SpacingItemDecoration;
import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.adapter.ThemeAdapter;
import com.lanvolio.launcher.data2.AppEntry;
import com.lanvolio.launcher.data2.AppsCollection;
import com.lanvolio.launcher.data2.ThemeCollection;
import com.lanvolio.launcher.util.LauncherUtils;

import java.util.ArrayList;

public class ThemeFragment extends Fragment {

    private ThemeAdapter adapter;
    /**
     * The same list object is handed to the adapter, which is why parsing fills it in place and
     * then only notifies the adapter.
     */
    private ArrayList<AppEntry> appThems = new ArrayList<>();
    /**
     * Limits the offline toast to once per fragment instance.
     */
    private boolean isOfflineShow = true;
    ProgressDialog pd_progressDialog;
    RecyclerView recyclerView;

    /**
     * Clears the list, then in theme mode adds a Default entry before the parsed themes, and in
     * app mode adds only the parsed apps. Malformed JSON or a missing collection field throws
     * inside the try and is printed, leaving whatever was added so far, such as Default alone. The
     * adapter is notified in every case.
     */
    void parseAppThemesResponse(String response, boolean isThemeActivity) {
        Gson gson = new Gson();
        try {
            appThems.clear();
            if (isThemeActivity) {
                ThemeCollection themeCollection = gson.fromJson(response, ThemeCollection.class);
                appThems.add(new AppEntry("Default"));
                appThems.addAll(themeCollection.appThems);
            } else {
                AppsCollection appsCollection = gson.fromJson(response, AppsCollection.class);
                appThems.addAll(appsCollection.AppsCSApps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.theme_fragment_layout, viewGroup, false);
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
        Bundle arguments = getArguments();
        String url = null;
        boolean isTheme = false;
        // Without arguments url stays null and app mode is used.
        if (arguments != null) {
            url = arguments.getString("url");
            isTheme = arguments.getBoolean("isThemeActivity");
        }
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.medium_margin));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (isTheme) {
            adapter = new ThemeAdapter(getActivity(), appThems, 20);
        } else {
            adapter = new ThemeAdapter(getActivity(), appThems, 24);
        }
        recyclerView.setAdapter(adapter);
        // The request is sent even when offline, and its error path closes the dialog. The dialog
        // must already exist here because fetchResponse shows it.
        fetchResponse(url, isTheme);
        if (!LauncherUtils.isOnline(getActivity())) {
            if (isOfflineShow) {
                Toast.makeText(getActivity(), "Internet is unavailable", Toast.LENGTH_LONG).show();
                isOfflineShow = false;
            }
        }
        return view;
    }

    private void fetchResponse(String url, boolean isThemeActivity) {
        ThemeRequest themeRequest = new ThemeRequest(this, url, isThemeActivity);
        pd_progressDialog.show();
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, themeRequest, themeRequest));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }
}
