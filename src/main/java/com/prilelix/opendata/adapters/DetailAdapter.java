/*
 * Shows one HTML text as a single list row with clickable links. The adapter reports one row and
 * no item object. getView trims the text and renders it as HTML. When tab is 3, it also passes an
 * HtmlTagHandler, so tags that Html does not handle itself reach that handler.
 */
package com.prilelix.opendata.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelix.opendata.R;
import com.prilelix.opendata.common.HtmlTagHandler;

public class DetailAdapter extends BaseAdapter {
	private final Context context;
	private String advisory;
	private int tab;

	public DetailAdapter(Context c, String advisory, int tab) {
		this.context = c;
		this.advisory = advisory;
		this.tab = tab;
	}

	@Override
	public int getCount() {
		// Exactly one row, which holds the whole text.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout lView;
		// Create a reusable view
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			lView = (LinearLayout) inflater.inflate(R.layout.row_details,
					parent, false);

			// Setup ViewHolder

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.desc = (TextView) lView.findViewById(R.id.desc);

			// The holder is attached only on inflation, so a convertView passed back here must
			// come from this adapter or the holder read below is missing.
			lView.setTag(viewHolder);
		} else {
			lView = (LinearLayout) convertView;
		}

		ViewHolder holder = (ViewHolder) lView.getTag();

		if (tab == 3) {
			HtmlTagHandler tag = new HtmlTagHandler();
			holder.desc.setText(Html.fromHtml(advisory.trim(), null, tag));
		} else
			holder.desc.setText(Html.fromHtml(advisory.trim()));

		// LinkMovementMethod lets taps on links in the rendered HTML be followed.
		holder.desc.setMovementMethod(LinkMovementMethod.getInstance());

		return lView;
	}

	static class ViewHolder {
		protected TextView desc;
	}

}
