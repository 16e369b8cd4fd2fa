/*
 * Binds Notice entries to list rows that show the location, the notice text and the date. The
 * notice level, 1 to 4, chooses the row layout. Rows come from filteredRecords, which starts as
 * the full list and is replaced by the filter's result. A share button tagged with each row's
 * notice opens a popup whose share item passes the notice to Utility.share.
 */
package com.prilelix.opendata.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelix.opendata.R;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.menu.PopupMenuCompat;
import com.prilelix.opendata.objects.Notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeAdapter extends ArrayAdapter<Notice> implements Filterable {
	private final Activity context;
	/**
	 * Full list that the filter searches; an empty query restores it.
	 */
	private List<Notice> list;
	/**
	 * Rows shown. This is the same list object as list until a filter publishes a result.
	 */
	private List<Notice> filteredRecords;

	public NoticeAdapter(Activity c, List<Notice> l) {
		super(c, R.layout.row_red, l);
		this.context = c;
		this.list = l;
		this.filteredRecords = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout view;
		final Notice notice = getItem(position);

		// Create a reusable view
		if (convertView == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			// Select the row layout file based on the notice level
			int cardView;
			// The level is used as the view type. A level outside 1 to 4, such as 0, falls to the
			// level 1 layout. Only fresh rows pick a layout, since recycled rows already match
			// their type.
			switch (getItemViewType(position)) {
			// level 1
			case 1:
				cardView = R.layout.row_notice_1;
				break;
			// level 2
			case 2:
				cardView = R.layout.row_notice_2;
				break;
			// level 3
			case 3:
				cardView = R.layout.row_notice_3;
				break;
			// level 4
			case 4:
				cardView = R.layout.row_notice_4;
				break;

			// By default, level 1
			default:
				cardView = R.layout.row_notice_1;
				break;
			}

			view = (LinearLayout) inflator.inflate(cardView, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.country = (TextView) view.findViewById(R.id.adv_country);
			viewHolder.text = (TextView) view.findViewById(R.id.adv_text);
			viewHolder.date = (TextView) view.findViewById(R.id.adv_date);
			viewHolder.feedShare = (ImageView) view
					.findViewById(R.id.feed_share);
			// One listener serves every row and reads the notice from the tag of the clicked share
			// view.
			viewHolder.feedShare.setOnClickListener(shareOnClick);
			view.setTag(viewHolder);
			viewHolder.feedShare.setTag(notice);
		} else {
			// Re-tags the reused row's share button, so sharing acts on this notice and not on the
			// earlier one.
			view = (LinearLayout) convertView;
			((ViewHolder) view.getTag()).feedShare.setTag(notice);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// Location and notice text are parsed as HTML; the date string is shown as given.
		holder.country.setText(Html.fromHtml(notice.getLocation()));
		holder.text.setText(Html.fromHtml(notice.getNotice()));
		holder.date.setText(notice.getDate());
		return view;
	}

	static class ViewHolder {
		protected TextView country;
		protected TextView text;
		protected TextView date;
		protected ImageView feedShare;
	}

	View.OnClickListener shareOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final Notice notice = (Notice) v.getTag();
			PopupMenuCompat popup = PopupMenuCompat.newInstance(context, v);
			popup.inflate(R.menu.popup);
			popup.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.share:
						Utility.share(notice, context);
						break;
					default:
						break;
					}
					return true;
				}
			});
			popup.show();
		}
	};

	@Override
	public int getCount() {
		return filteredRecords.size();
	}

	@Override
	public Notice getItem(int position) {
		return filteredRecords.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// getLevel values come back unchanged as types, so the count covers types 0 to 4 and
		// with them the levels 1 to 4.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		Notice notice = getItem(position);
		// The value must lie in 0 to 4 to fit the five view types.
		return notice.getLevel();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(
					CharSequence charSequence) {
				FilterResults results = new FilterResults();
				// A null or empty query publishes the original list, showing every notice.
				if (charSequence == null || charSequence.length() == 0) {
					results.values = list;
					results.count = list.size();

				} else {
					List<Notice> filterResultsData = new ArrayList<Notice>();
					for (Notice Row : list) {
						// Matching ignores case: the query and both fields are lower-cased with
						// the English locale, and a row matches if the query occurs in the
						// location or the notice text, so "OTTAWA" finds "Ottawa".
						if ((Row.getLocation()
								.toLowerCase(Locale.ENGLISH)
								.contains(
										charSequence.toString().toLowerCase(
												Locale.ENGLISH)))
								|| (Row.getNotice()
										.toLowerCase(Locale.ENGLISH)
										.contains(
												charSequence.toString()
														.toLowerCase(
																Locale.ENGLISH)))) {

							filterResultsData.add(Row);
						}
					}
					results.values = filterResultsData;
					results.count = filterResultsData.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence charSequence,
					FilterResults filterResults) {
				// Swaps in the filtered list and redraws; getCount and getItem now read from it.
				filteredRecords = (List<Notice>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}
}
