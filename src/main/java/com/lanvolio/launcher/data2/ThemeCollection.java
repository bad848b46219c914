/*
 * Wrapper holding one AppEntry list under the field name appThems, null until assigned.
 */
package com.lanvolio.launcher.data2;

import java.util.ArrayList;

public class ThemeCollection {

    public ArrayList<AppEntry> appThems;
}
