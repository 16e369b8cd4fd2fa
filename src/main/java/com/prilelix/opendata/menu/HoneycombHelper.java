/*
 * Forwards every PopupMenuCompat call to a platform PopupMenu anchored to the view given at
 * construction.
 */
package com.prilelix.opendata.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * PopupMenuCompat over the platform PopupMenu, shown at the anchor view.
 */
class HoneycombHelper extends PopupMenuCompat {

	private final PopupMenu popupMenu;

	HoneycombHelper(Context context, View anchor) {
		super(context);
		popupMenu = new PopupMenu(context, anchor);
	}

	@Override
	public Menu getMenu() {
		return popupMenu.getMenu();
	}

	@Override
	public MenuInflater getMenuInflater() {
		// Returns the PopupMenu's own inflater, whereas DonutHelper makes a new one on each call.
		return popupMenu.getMenuInflater();
	}

	@Override
	public void inflate(int menuRes) {
		popupMenu.inflate(menuRes);
	}

	@Override
	public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
		// Adapts the compat listener to PopupMenu's own interface. The listener is called without
		// a null check, so it must not be null.
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return listener.onMenuItemClick(item);
			}
		});
	}

	@Override
	public void show() {
		popupMenu.show();
	}

	@Override
	public void dismiss() {
		popupMenu.dismiss();
	}
}
