/*
 * Inflates a search bar whose search and voice buttons delegate to SearchClickListener and
 * VoiceSearchClickListener, and registers it on MainActivity.searchWidget. On request it opens the
 * system's global search activity.
 */
package app.widget;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;
import com.lanvolio.launcher.computer.launcher.R;

public class SearchWidget {
    /**
     * Request code sent with the speech recognizer fallback in VoiceSearchClickListener.
     */
    public static final int RECOGNIZER_REQ_CODE = 1234;
    private View viewContainer;

    public SearchWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.search_widget, null, false);
        viewContainer.findViewById(R.id.iv_search_btn).setOnClickListener(new SearchClickListener(this, context));
        viewContainer.findViewById(R.id.iv_voice_search).setOnClickListener(new VoiceSearchClickListener(this, context));
        ((MainActivity) context).searchWidget = this;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * Returns false without showing anything when there is no SearchManager or no global search
     * activity. It returns true only after the activity has started.
     */
    public boolean openSearch(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearchActivity = null;
        if (searchManager != null) {
            globalSearchActivity = searchManager.getGlobalSearchActivity();
        }
        if (globalSearchActivity == null) {
            return false;
        }
        Intent globalSearchIntent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity Context. The extras name
        // this package as the source and open the search with an empty query and select_query set.
        globalSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        globalSearchIntent.setComponent(globalSearchActivity);
        Bundle extras = new Bundle();
        extras.putString("source", context.getPackageName());
        globalSearchIntent.putExtra("app_data", extras);
        globalSearchIntent.putExtra("query", "");
        globalSearchIntent.putExtra("select_query", true);
        try {
            context.startActivity(globalSearchIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You mobile does't support this feature!", Toast.LENGTH_LONG).show();
            return false;
        }
    }
}
