/*
 * Generic base for a popup menu typed by its menu M and item MI; it keeps only the construction
 * Context, and subclasses supply menu access, inflation, click handling, show and dismiss.
 */
package com.prilelix.opendata.menu;

import android.content.Context;

abstract class AbstractPopupMenu<M, MI> {

	private Context context;

	protected AbstractPopupMenu(Context context) {
		this.context = context;
	}

	public abstract M getMenu();

	public abstract MI getMenuInflater();

	public abstract void inflate(int menuRes);

	public abstract void setOnMenuItemClickListener(
			OnMenuItemClickListener listener);

	public abstract void dismiss();

	public abstract void show();

	public Context getContext() {
		return context;
	}

	public interface OnMenuItemClickListener {
		public <MI> boolean onMenuItemClick(MI item);
	}

}
