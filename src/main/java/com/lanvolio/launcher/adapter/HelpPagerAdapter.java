/*
 * Shows help entries in a ViewPager, one page per IconEntry, with the entry's title and an image
 * that Picasso loads from its icon field. instantiateItem adds each inflated page to the container
 * and returns that same view as the page key. isViewFromObject and destroyItem depend on that key
 * being the page view itself.
 */
package com.lanvolio.launcher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;
import com.squareup.picasso.Picasso;

import com.lanvolio.launcher.data2.IconEntry;

import java.util.ArrayList;

public class HelpPagerAdapter extends PagerAdapter {
	Context context;
	private ArrayList<IconEntry> AppHelp;

    public HelpPagerAdapter(Context context, ArrayList<IconEntry> application) {
        this.context = context;
        this.AppHelp = application;
    }

	@Override
	public int getCount() {
    return AppHelp.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view, so comparing identity is enough;
		// the cast requires the layout's root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without attaching it to the container, so the explicit addView
		// below is what puts it into the pager.
		View itemView = inflater.inflate(R.layout.search_menu_title, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.iv_image_demo);
        TextView tv_title = (TextView) itemView.findViewById(com.lanvolio.launcher.computer.launcher.R.id.tv_title);
        tv_title.setText(AppHelp.get(position).title);
        Picasso.get().load(AppHelp.get(position).icon).into(imageView);

		((ViewPager) container).addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
