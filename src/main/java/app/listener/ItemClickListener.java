/*
 * Callback taking two ints; AppPopupMenu calls it with (0, 0) after removing an item.
 */
package app.listener;

public interface ItemClickListener
{
    public void onItemClick(int x, int y);
}
