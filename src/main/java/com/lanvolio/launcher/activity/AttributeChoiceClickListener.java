/*
 * Handles a tap on one choice in an item's popup. It passes the item to the activity's
 * onItemClickListener with an empty string as the second argument, then closes both the alert
 * dialog and the popup window.
 */
package com.lanvolio.launcher.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvolio.launcher.data2.ItemInfo;

class AttributeChoiceClickListener implements View.OnClickListener {
	final ItemInfo attributes;
	final AlertDialog alert;
	final PopupWindow popupWindow;
	final MainActivity mainActivity;

	AttributeChoiceClickListener(MainActivity activity, ItemInfo attributes1, AlertDialog dialog, PopupWindow window) {
		mainActivity = activity;
		attributes = attributes1;
		alert = dialog;
		popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		mainActivity.onItemClickListener(attributes, "");
		alert.dismiss();
		popupWindow.dismiss();
	}
}
