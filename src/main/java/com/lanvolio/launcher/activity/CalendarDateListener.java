/*
 * Reacts to any date tap on the calendar by marking today as selected on the activity's calendar
 * view. The tapped date and the listener's own arguments are not used.
 */
package com.lanvolio.launcher.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.lanvolio.launcher.computer.launcher.R;

class CalendarDateListener implements OnDateSelectedListener {
    final MainActivity activity;

    CalendarDateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean z) {
        MaterialCalendarView calendarView = activity.findViewById(R.id.calendarView);
        // The calendar is looked up by id on every tap instead of using the view passed in.
        calendarView.setDateSelected(CalendarDay.today(), true);
    }
}
