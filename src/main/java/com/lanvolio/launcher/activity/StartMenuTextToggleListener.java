/*
 * Click handler that calls showHideStartMenuText on the activity held by the initializer, the same
 * action as StartMenuTextClickListener.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class StartMenuTextToggleListener implements View.OnClickListener {

    final MainActivityInitializer mainActivityInitializer;

    StartMenuTextToggleListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View v) {
        mainActivityInitializer.activity.showHideStartMenuText();
    }
}
