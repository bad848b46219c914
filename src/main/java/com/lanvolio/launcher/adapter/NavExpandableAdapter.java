/*
 * Backs an expandable navigation list. Each QuickLinkItem is a group with its own icon, and its
 * children are the NamedIcon entries stored in the map under that group's name. Every child lookup
 * goes from header position to header name to map entry to child index, so the map must hold a
 * list for every header name. getChild supplies the label, and getChildView repeats the lookup to
 * get the icon.
 */
package com.lanvolio.launcher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.NamedIcon;
import com.lanvolio.launcher.data2.QuickLinkItem;

import java.util.ArrayList;
import java.util.HashMap;

public class NavExpandableAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<QuickLinkItem> _listDataHeader;
    private HashMap<String, ArrayList<NamedIcon>> _listDataChild;

    public NavExpandableAdapter(Context context, ArrayList<QuickLinkItem> listDataHeader, HashMap<String, ArrayList<NamedIcon>> listDataChild) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    public Object getChild(int groupPosition, int childPosititon) {
        // Returns only the child's name string; getChildView casts it to String for the label.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).name.toString()).get(childPosititon).name;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout parameters on the XML root are not applied. Reused
            // views skip inflation, so the label and icon are set again on every call.
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtName = (TextView) convertView.findViewById(R.id.item_app_label);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
        imgIcon.setImageDrawable(this._listDataChild.get(this._listDataHeader.get(groupPosition).name.toString()).get(childPosition).icon);
        txtName.setText(childText);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // The count is the size of the list mapped to the group's name; for example, a "Tools"
        // group with three NamedIcons gives 3.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).name.toString())
                .size();
    }

    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition).name.toString();
    }

    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView groupIcon = (ImageView) convertView.findViewById(R.id.group_icon);
        groupIcon.setImageDrawable(this._listDataHeader.get(groupPosition).icon);
        // The typeface is reset to normal on every bind, so a reused header view never keeps a
        // different style.
        lblListHeader.setTypeface(null, Typeface.NORMAL);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the data changes, so they are not reported as
        // stable.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
