/*
 * Collects inflated items in a MenuBuilder, and on show lists their titles in an AlertDialog; the
 * tapped index maps back to the menu item at the same index.
 */
package com.prilelix.opendata.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * PopupMenuCompat for platforms without PopupMenu: the inflated menu's items are listed in a
 * dialog, and a tap on one runs the same click listener.
 */
class DonutHelper extends PopupMenuCompat {

	private final MenuBuilder menu;
	private OnMenuItemClickListener listener;
	private AlertDialog dialog;

	DonutHelper(Context context) {
		super(context);
		menu = new MenuBuilder(context);
	}

	@Override
	public Menu getMenu() {
		return menu;
	}

	@Override
	public MenuInflater getMenuInflater() {
		return new MenuInflater(getContext());
	}

	@Override
	public void inflate(int menuRes) {
		getMenuInflater().inflate(menuRes, menu);
	}

	@Override
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		CharSequence[] titles = new CharSequence[menu.size()];
		// Titles are copied in menu order, so the dialog's which index equals the item's index in
		// onClick.
		for (int i = 0; i < titles.length; i++)
			titles[i] = menu.getItem(i).getTitle();
		dialog = new AlertDialog.Builder(getContext())
				.setItems(titles, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// With no listener, a tap only closes the dialog, which an item list does
						// on click.
						if (listener != null)
							listener.onMenuItemClick(menu.getItem(which));
					}
				}).show();
	}

	@Override
	public void dismiss() {
		// Before the first show there is no dialog, so dismiss does nothing.
		if (dialog != null)
			dialog.dismiss();
	}
}
