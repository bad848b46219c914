/*
 * Static helpers over one private SharedPreferences file named by name_SharedPreferences, giving
 * typed get and set calls with caller-supplied defaults. Setters write with commit, so each change
 * is stored synchronously before they return. The class also checks whether a service class is
 * running and combines a stored show count, a maximum and a minimum interval into the
 * isShowAllowed gate.
 */
package com.obrenia.ilauncherteam.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

public class UtilmShared {

	static String name_SharedPreferences = "mShared";
	// setter
	public static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor ed = context.getApplicationContext()
				.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit();
		ed.putInt(key, value);
		// commit writes on the calling thread and returns a success flag, which is ignored here.
		ed.commit();
	}
	public static void setString(Context context, String key, String value) {
		SharedPreferences.Editor ed = context.getApplicationContext()
				.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit();
		ed.putString(key, value);
		ed.commit();
	}
	/**
	 * Uses the given context rather than its application context; both resolve to the same
	 * preferences file by name.
	 */
	public static void setLong(Context context, String key, long value) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				name_SharedPreferences, Context.MODE_PRIVATE).edit();
		localEditor.putLong(key, value);
		localEditor.commit();
	}
	public static void setBool(Context context, String key, boolean value) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(
				name_SharedPreferences, Context.MODE_PRIVATE).edit();
		localEditor.putBoolean(key, value);
		localEditor.commit();
	}

	// getter
	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences ed = context.getApplicationContext()
				.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE);
		return ed.getInt(key, defValue);
	}
	public static boolean getBool(Context context, String key, boolean defValue) {
		SharedPreferences ed = context.getSharedPreferences(
				name_SharedPreferences, Context.MODE_PRIVATE);
		return ed.getBoolean(key, defValue);
	}
	public static long getLong(Context context, String key, long defValue) {
		SharedPreferences ed = context.getSharedPreferences(
				name_SharedPreferences, Context.MODE_PRIVATE);
		return ed.getLong(key, defValue);
	}
	public static String getString(Context context, String key, String defValue) {
		SharedPreferences ed = context.getApplicationContext()
				.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE);
		return ed.getString(key, defValue);
	}

	/**
	 * Removes every key in the file, including isRate and the rating and promotion counters.
	 */
	public static void clear(Context context) {
		context.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit().clear()
				.commit();
	}
	/**
	 * Matches each running service against the fully qualified class name; on newer Android
	 * versions getRunningServices reports only the caller's own services.
	 */
	public static boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	/**
	 * True when Pao_Times_Show is below Pao_Times_Show_Max (default 10) and the interval check
	 * passes; with nothing stored, 0 < 10 and the interval defaults to 0, so it returns true.
	 */
	public static boolean isShowAllowed(Context context){
        if(getInt(context,"Pao_Times_Show",0) < getInt(context,"Pao_Times_Show_Max",10)  && checkTimeShow(context)){
            return true;
        }
        return false;
	}
    /**
     * Compares the milliseconds elapsed since Pao_Time_Show_Latest with Pao_Time_Between_Show.
     * With the last show at 1,000,000, an interval of 60,000 and now at 1,050,000, the gap is
     * 50,000, so the result is false; at 1,060,000 it becomes true. Missing values default to 0,
     * which always passes.
     */
    public static boolean checkTimeShow(Context context){
        long now,lastTime,timeBetween;
        now = System.currentTimeMillis();
        lastTime = getLong(context,"Pao_Time_Show_Latest",0);
        timeBetween = getLong(context,"Pao_Time_Between_Show",0);
        if((now - lastTime) >= timeBetween) return true;
        return  false;
	}

}
