/*
 * Public-field entry of strings plus an int id; time is stored as text.
 */
package com.lanvolio.launcher.data2;

@SuppressWarnings("ALL")
public class IconEntry {

    public String icon;
    public String pkg;
    public String title;
    public String time;
    public int id;
    public String name;
}
