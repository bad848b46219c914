package com.baoyz.swipemenulistview;

/**
 * Stand-in for the R class of baoyz SwipeMenuListView (the library is not served by any
 * registry); a small replacement. A library's R holds the app's merged ids, so its app_name is
 * the app's own string.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = com.lanvolio.launcher.computer.launcher.R.string.app_name;

        private string() {
        }
    }
}
