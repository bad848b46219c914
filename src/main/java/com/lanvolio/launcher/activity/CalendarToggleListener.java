/*
 * Click handler that closes every other open panel and then toggles the calendar panel, working
 * through the views and methods of the activity held by the initializer.
 */
package com.lanvolio.launcher.activity;

import android.view.View;

class CalendarToggleListener implements View.OnClickListener {

    final MainActivityInitializer mainActivityInitializer;

    CalendarToggleListener(MainActivityInitializer mainActivityInitializer) {
        this.mainActivityInitializer = mainActivityInitializer;
    }

    @Override
    public void onClick(View v) {
        if(mainActivityInitializer.activity.startMenu.getVisibility() == View.VISIBLE)
        {
            mainActivityInitializer.activity.hideMenu();
        }
        if(mainActivityInitializer.activity.ll_action_center.getVisibility() == View.VISIBLE)
        {
            mainActivityInitializer.activity.hideActionCenterMenu();
        }
        if(mainActivityInitializer.activity.ll_hidden_icons.getVisibility() == View.VISIBLE)
        {
            mainActivityInitializer.activity.ll_hidden_icons.setVisibility(View.GONE);
        }
        // These two panels are hidden with no visibility check, so their hide methods run on every
        // click.
        mainActivityInitializer.activity.hideContacts();
        mainActivityInitializer.activity.hideCortana();
        // The calendar is shown only when its panel is GONE; an INVISIBLE panel counts as open and
        // gets hidden.
        if(mainActivityInitializer.activity.ll_hidden_calendar.getVisibility() == View.GONE){
            mainActivityInitializer.activity.showCalendar();
        }
        else{
            mainActivityInitializer.activity.hideCalendar();
        }
    }
}
