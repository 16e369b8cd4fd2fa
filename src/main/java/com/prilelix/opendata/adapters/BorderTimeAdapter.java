/*
 * Binds BorderTime wait-time entries to list rows, either for travellers or for commercial
 * traffic. That mode is chosen once through selectdType: 0 means travellers and any other value
 * means commercial. The mode decides which wait type picks the row layout, which Canada-bound text
 * is shown and which location icon is used. Rows are read from filteredRecords, which starts as
 * the full list and is replaced by the filter. A share button tagged with each row's entry opens a
 * popup that passes the entry to Utility.share.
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
import com.prilelix.opendata.objects.BorderTime;

import java.util.ArrayList;
import java.util.List;

public class BorderTimeAdapter extends ArrayAdapter<BorderTime> implements Filterable{
	private final Activity context;
	/**
	 * 0 selects the traveller fields; any other value selects the commercial fields everywhere in
	 * the adapter.
	 */
	private int selectdType;
	/**
	 * Full list that the filter searches; an empty query restores it.
	 */
	private List<BorderTime> list;
	/**
	 * Rows shown. This is the same list object as list until a filter publishes a result.
	 */
	private List<BorderTime> filteredRecords;

	public BorderTimeAdapter(Activity c, List<BorderTime> list,
			int selectdType) {
		super(c, R.layout.row_border_green, list);
		this.context = c;
		this.list = list;
		this.filteredRecords = list;
		this.selectdType = selectdType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout view;
		final BorderTime border = getItem(position);

		// Create a reusable view
		if (convertView == null) {
			LayoutInflater inflator = context.getLayoutInflater();

			// Select the row layout file based on the wait time type
			int cardView;
			// The type is the traveller or commercial wait type. Only freshly inflated rows choose
			// a layout, because recycling is limited to rows of the same type among the four
			// reported.
			switch (getItemViewType(position)) {
			// 0 - green
			case 0:
				cardView = R.layout.row_border_green;
				break;
			// 1 - gray
			case 1:
				cardView = R.layout.row_border_gray;
				break;
			// 2 - orange
			case 2:
				cardView = R.layout.row_border_orange;
				break;
			// 3 - Red
			case 3:

				cardView = R.layout.row_border_red;
				break;

			// By default, green
			default:
				cardView = R.layout.row_border_green;
				break;
			}

			view = (LinearLayout) inflator.inflate(cardView, parent, false);
			ViewHolder viewHolder = new ViewHolder();

			viewHolder.customOffice = (TextView) view
					.findViewById(R.id.custom_office);
			viewHolder.canadaBound = (TextView) view
					.findViewById(R.id.canada_bound);
			viewHolder.locationCanada = (TextView) view
					.findViewById(R.id.locationCanada);
			viewHolder.locationIcon = (ImageView) view
					.findViewById(R.id.locationImage);
			viewHolder.locationUS = (TextView) view
					.findViewById(R.id.locationUS);
			viewHolder.lastUpdated = (TextView) view
					.findViewById(R.id.last_updated);
			viewHolder.feedShare = (ImageView) view
					.findViewById(R.id.feed_share);
			viewHolder.feedShare.setOnClickListener(shareOnClick);

			view.setTag(viewHolder);
			viewHolder.feedShare.setTag(border);
		} else {
			// Re-tags the share button of a reused row, so sharing acts on this entry and not on
			// the one the row held before.
			view = (LinearLayout) convertView;
			((ViewHolder) view.getTag()).feedShare.setTag(border);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		holder.customOffice.setText(border.getCustomOffice());

		// A location such as "Lacolle/Champlain" fills the Canadian and US fields. Without a
		// slash, the whole string goes into the Canadian field and the US field is emptied.
		String[] loction = border.getLocation().split("/");

		if (loction.length > 1) {
			holder.locationCanada.setText(loction[0]);
			holder.locationUS.setText(loction[1]);
		} else {
			holder.locationCanada.setText(border.getLocation());
			holder.locationUS.setText(null);
		}

		// The Canada-bound text is parsed as HTML and follows selectdType: traveller text for 0,
		// commercial text otherwise.
		holder.canadaBound
				.setText(Html
						.fromHtml(selectdType == 0 ? border
								.getTravellersCanadaBound() : border
								.getCommericalCanadaBound()));
		// The location icon is set only for two-part locations. Otherwise it is cleared, so a
		// recycled view shows no icon from an earlier binding.
		if (loction.length > 1) {
			holder.locationIcon
					.setImageResource(selectdType == 0 ? border
							.getTravellerLocationIcon() : border
							.getCommercialLocationIcon());
		} else {
			holder.locationIcon.setImageDrawable(null);
		}
		holder.lastUpdated.setText(border.getLastUpdated());
		return view;
	}

	static class ViewHolder {
		protected TextView customOffice;
		protected TextView canadaBound;
		protected TextView locationCanada;
		protected ImageView locationIcon;
		protected TextView locationUS;
		protected TextView lastUpdated;
		protected ImageView feedShare;
	}

	View.OnClickListener shareOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final BorderTime border = (BorderTime) v.getTag();
			PopupMenuCompat popup = PopupMenuCompat.newInstance(context, v);
			popup.inflate(R.menu.popup);
			popup.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.share:
						Utility.share(border, context);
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
	public BorderTime getItem(int position) {
		return filteredRecords.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		BorderTime borderTime = getItem(position);
		// The value must fall in 0 to 3 to fit the four view types reported by getViewTypeCount.
		return selectdType == 0 ? borderTime.getTravellerType() : borderTime
				.getCommercialType();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(
					CharSequence charSequence) {
				FilterResults results = new FilterResults();
				// A null or empty query publishes the original list, showing every row.
				if (charSequence == null || charSequence.length() == 0) {
					results.values = list;
					results.count = list.size();

				} else {
					List<BorderTime> filterResultsData = new ArrayList<BorderTime>();
					for (BorderTime Row : list) {
						// Matching is a plain, case-sensitive substring test on the customOffice
						// and location fields, so "lacolle" does not find "Lacolle".
						if (Row.customOffice.contains(charSequence.toString())
								|| Row.location.contains(charSequence.toString())) {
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
				filteredRecords = (List<BorderTime>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}
}
