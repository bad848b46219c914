/*
 * Wrapper holding one AppEntry list in a field that stays null until assigned.
 */
package com.lanvolio.launcher.data2;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class AppsCollection {

    public ArrayList<AppEntry> AppsCSApps;
}
