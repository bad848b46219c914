/*
 * Plain holder for one popup menu row's action, icon resource id and label.
 */
package app.desktop;

public class MenuEntry
{
	public String action;
	public int icon;
	public String label;
}
