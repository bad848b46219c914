/*
 * Starts voice search from the search bar by launching a specific voice search activity by
 * explicit class name. If that throws, for instance because the app is absent, it starts the
 * generic RECOGNIZE_SPEECH action for a result with SearchWidget.RECOGNIZER_REQ_CODE. When both
 * attempts fail, a toast says the feature is unsupported.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanvolio.launcher.activity.MainActivity;

class VoiceSearchClickListener implements View.OnClickListener {

    final SearchWidget searchWidget;
    final Context context;

    VoiceSearchClickListener(SearchWidget searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            // fall back to the generic speech recognizer
            try {
                Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                ((MainActivity) this.context).startActivityForResult(i, SearchWidget.RECOGNIZER_REQ_CODE);
            } catch (Exception e2) {
                Toast.makeText(this.context, "Feature not supported on this device", Toast.LENGTH_LONG).show();
            }
        }
    }
}
