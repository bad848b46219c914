/*
 * Supplies an expandable list with menu groups and their child entries, where each group row shows
 * a MenuGroup's icon and name and each child row shows a NamedIcon's icon and name. Children are
 * found by using the group's name string as a key into the child map, so getChild, getChildView
 * and getChildrenCount all need every group name to have an entry there. Rows are inflated only
 * when the list passes no recycled view, and are otherwise rebound in place.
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
import com.lanvolio.launcher.data2.MenuGroup;
import com.lanvolio.launcher.data2.NamedIcon;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * The index in this list is the group position, and each entry's name string is the key into
     * the child map.
     */
    private ArrayList<MenuGroup> listDataHeader; // header titles
    // child data keyed by header title
    private HashMap<String, ArrayList<NamedIcon>> listDataChild;

    public ExpandableMenuAdapter(Context context, ArrayList<MenuGroup> listDataHeader,
                                 HashMap<String, ArrayList<NamedIcon>> listChildData) {
        this._context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        // Returns only the child's name, not the NamedIcon. The group name goes through toString
        // so that it matches the String keys of the map.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition).name.toString()).get(childPosititon).name;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports false, so an id does not follow an
        // item when the lists change.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast holds only while a child's name is a String, since getChild returns that field
        // as it is.
        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row already has the list_item layout, so only a missing view is inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.item_app_label);
        ImageView imgListChild = (ImageView) convertView.findViewById(R.id.item_app_icon);
        // The icon is looked up again with the same key, because getChild hands back only the
        // name.
        imgListChild.setImageDrawable(this.listDataChild.get(this.listDataHeader.get(groupPosition).name.toString())
                .get(childPosition).icon);
        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's size is the length of the child list stored under its name, so a group whose
        // list is empty still shows but cannot expand to any rows.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition).name.toString())
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group is its name string, which getGroupView casts back for the header text.
        return this.listDataHeader.get(groupPosition).name.toString();
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        ImageView imgListHeaderIcon = (ImageView) convertView.findViewById(R.id.group_icon);
        imgListHeaderIcon.setImageDrawable(listDataHeader.get(groupPosition).icon);
        // The typeface is set to normal on every bind, so a reused header row always shows in
        // plain style.
        lblListHeader.setTypeface(null, Typeface.NORMAL);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
