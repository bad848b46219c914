/*
 * Forwards taps on the search button to SearchWidget.openSearch and ignores whether a search
 * screen actually opened.
 */
package app.widget;

import android.content.Context;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchWidget searchWidget;
    final Context context;

    SearchClickListener(SearchWidget searchWidget, Context context) {
        this.searchWidget = searchWidget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        this.searchWidget.openSearch(this.context);
    }
}
