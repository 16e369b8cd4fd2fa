/*
 * Gives one popup menu API over the framework Menu, MenuInflater and MenuItem types, with
 * newInstance choosing a subclass by platform version. The base keeps the Context from
 * construction, and the subclasses implement inflation, click listening, show and dismiss.
 */
package com.prilelix.opendata.menu;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class PopupMenuCompat {

	private Context context;

	protected PopupMenuCompat(Context context) {
		this.context = context;
	}

	/**
	 * On Honeycomb or later the anchor view is passed to the helper; on older releases only the
	 * context reaches it, so the anchor is dropped there.
	 */
	public static PopupMenuCompat newInstance(Context context, View anchor) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return new HoneycombHelper(context, anchor);
		else
			return new DonutHelper(context);
	}

	public abstract Menu getMenu();

	public abstract MenuInflater getMenuInflater();

	public abstract void inflate(int menuRes);

	public abstract void setOnMenuItemClickListener(
			OnMenuItemClickListener listener);

	public abstract void show();

	public abstract void dismiss();

	public Context getContext() {
		return context;
	}

	public interface OnMenuItemClickListener {
		public boolean onMenuItemClick(MenuItem item);
	}

}
