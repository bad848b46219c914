/*
 * Shows color swatches built from hex strings and marks the one whose index is saved under
 * "color_pos" in the default shared preferences. Each time a row is bound it rereads that
 * preference, so the tick follows whatever was last saved. Clicks on a row go to a
 * ColorPickClickListener, which is given a preferences editor and that row's position.
 */
package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obrenia.ilauncherteam.R;

public class ColorAdapter extends BaseAdapter {
	
	Context mcontext;
	/**
	 * Hex color codes without the leading '#', one per row; getCount and getItem read this array
	 * directly.
	 */
	private String[] colors;
	
	public ColorAdapter(Activity mcontext, String[] colors) {
		super();
		this.mcontext = mcontext;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ColorViewHolder holder;
        final SharedPreferences preferences;
        final SharedPreferences.Editor editor;
        if (convertView == null) {
        	LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.common_google_play_services_unknown_issue, parent, false);

            holder = new ColorViewHolder();
            holder.iv_color = (ImageView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_color);
            holder.iv_selected_color = (ImageView) convertView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_selected_color);
             
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        
        preferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
        editor = preferences.edit();
        
        // The '#' is added here, so "FF5722" becomes "#FF5722"; Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        holder.iv_color.setBackgroundColor(Color.parseColor("#"+colors[position]));
       
       
        // The default of -1 means nothing was saved, so no row shows the tick. With color_pos 2,
        // only the third row shows it. Every other row hides the tick with GONE, so a reused row
        // never keeps an old mark.
        int selected_position = preferences.getInt("color_pos", -1);
        if (selected_position != -1 && selected_position == position) {
        	holder.iv_selected_color.setVisibility(View.VISIBLE);
		} else {
			holder.iv_selected_color.setVisibility(View.GONE);
		}
		
        
        convertView.setOnClickListener(new ColorPickClickListener(ColorAdapter.this, editor, position));
        
        return convertView;
	}
	
	 private static class ColorViewHolder {
	        ImageView iv_color;
	        ImageView iv_selected_color;
	 }

}
