/*
 * Click handler that calls showHideStartMenuText on the activity held by the initializer, the same
 * action as StartMenuTextToggleListener.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class StartMenuTextClickListener implements View.OnClickListener {

    final MainActivityInitializer mainActivityInitializer;

    StartMenuTextClickListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View v) {
        mainActivityInitializer.activity.showHideStartMenuText();
    }
}
