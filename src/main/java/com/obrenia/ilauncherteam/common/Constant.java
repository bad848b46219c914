/*
 * Static, mutable defaults for ad unit IDs, third-party keys, the feedback email address and the
 * counters used by the ad and promotion helpers.
 */
package com.obrenia.ilauncherteam.common;

public class Constant {

    public static String Admob_App_ID = "ca-app-pub-0000000000000000~0000000000";
    public static String Admob_Inter_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String id_inter_oppen = "ca-app-pub-0000000000000000/0000000000";
    public static String Admob_Banner_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String Admob_Native_ID = "ca-app-pub-0000000000000000/0000000000";


    // Flurry
    public static String Flurry_ID = "YOUR_FLURRY_API_KEY";

    // StartApp
    public static String StartApp_ID = "YOUR_STARTAPP_APP_ID";

    public static String Pao_Admob_Inter_ID = "ca-app-pub-3940256099942544/1033173712";
    public static String TAG = "TAG:: ";

    /**
     * Recipient of the feedback email that RateApp opens for ratings of three stars or fewer.
     */
    public static String MAIL = "support@mail.example";
    public static int TypeAds = 1;
    public static int count_showads_onresume = 6;
    /**
     * Fallback used when no count_showMoreApp value is stored in UtilmShared; MyStore wraps its
     * call counter to 0 on reaching it.
     */
    public static int count_showMoreApp = 6;


}
