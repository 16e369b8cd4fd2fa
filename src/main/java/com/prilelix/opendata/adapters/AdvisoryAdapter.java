/*
 * Binds Advisory objects to list rows. Each row shows a country flag, the country name, the first
 * part of the advisory text, an icon and the publish date, in English or French. The advisory type
 * picks one of five row layouts, and the same value is reported as the view type, so a recycled
 * row keeps the right layout. Rows are read through filteredRecords, which starts as the full list
 * and is replaced by the filter's result. A share button on each row carries its advisory as a tag
 * and opens a popup whose share item passes it to Utility.share.
 */
package com.prilelix.opendata.adapters;

import android.app.Activity;
import android.text.Html;
import android.text.format.DateUtils;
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
import com.prilelix.opendata.objects.Advisory;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdvisoryAdapter extends ArrayAdapter<Advisory> implements Filterable{
	private final Activity context;
	private AQuery aq;
	/**
	 * When true, the English name and text are shown; otherwise the French fields are used.
	 */
	private boolean isEnglish;
	/**
	 * Full, unfiltered source that every filter pass searches; an empty query brings it back.
	 */
	private List<Advisory> list;
	/**
	 * Rows currently shown. It starts as the same list object as list and is replaced as a whole
	 * when a filter publishes.
	 */
	private List<Advisory> filteredRecords;

	public AdvisoryAdapter(Activity c, List<Advisory> l, boolean isEnglish) {
		super(c, R.layout.row_red, l);
		this.context = c;
		this.list = l;
		this.filteredRecords = l;
		this.isEnglish = isEnglish;
		aq = new AQuery(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout view;
		final Advisory advisory = getItem(position);

		// Create a reusable view
		if (convertView == null) {
			LayoutInflater inflator = context.getLayoutInflater();
			ViewHolder viewHolder = new ViewHolder();

			// Select the row layout file based on the advisory type
			int cardView;
			// A layout is picked only on fresh inflation. Because getViewTypeCount reports five
			// types, the list hands back a recycled row only for a position of the same type, so a
			// reused view already has the matching layout.
			switch (getItemViewType(position)) {
			// 2 - red
			case 2:
				cardView = R.layout.row_red;
				break;
			// 1 - orange
			case 1:
				cardView = R.layout.row_orange;
				break;
			// 3 - blue
			case 3:
				cardView = R.layout.row_blue;
				break;
			// 4 - green
			case 4:
				cardView = R.layout.row_green;
				break;
			// 0 - gray
			case 0:
				cardView = R.layout.row_gray;
				break;

			// By default, green
			default:
				cardView = R.layout.row_green;
				break;
			}

			view = (LinearLayout) inflator.inflate(cardView, parent, false);

			viewHolder.image = (ImageView) view.findViewById(R.id.adv_image);
			viewHolder.country = (TextView) view.findViewById(R.id.adv_country);
			viewHolder.level = (TextView) view.findViewById(R.id.adv_text);
			viewHolder.date = (TextView) view.findViewById(R.id.adv_date);
			viewHolder.feedShare = (ImageView) view
					.findViewById(R.id.feed_share);
			// One listener object serves every row and finds the row's advisory through the share
			// view's tag, not through the position.
			viewHolder.feedShare.setOnClickListener(shareOnClick);

			view.setTag(viewHolder);
			viewHolder.feedShare.setTag(advisory);
		} else {
			// A reused row still carries the tag of the item it showed before, so the share button
			// is re-tagged with this advisory before binding.
			view = (LinearLayout) convertView;
			((ViewHolder) view.getTag()).feedShare.setTag(advisory);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		ImageOptions options = new ImageOptions();
		options.fileCache = true;
		options.memCache = false;
		// The flag image is cached on disk but not in memory, faded in and shown at a square 1:1
		// ratio; a flag that fails to load hides the image view.
		options.animation = AQuery.FADE_IN;
		options.ratio = 1f;
		options.fallback = AQuery.GONE;

		// The flag URL is the base URL, then the country code, then ".png". A code such as FR
		// gives a path ending in FR.png.
		aq.id(holder.image)
				.image(Utility.COUNTRY_FLAG_IMG_URL
						+ advisory.getCountryCode() + ".png", options);

		holder.country
				.setText(isEnglish ? advisory.getEnName() : advisory.getFrName());

		// Only the text before the first semicolon is shown, parsed as HTML. "Avoid travel;
		// details" shows "Avoid travel", and text with no semicolon is shown whole.
		holder.level.setText(Html
				.fromHtml(isEnglish ? advisory.getEnAdvisoryText().split(";")[0]
						: advisory.getFrAdvisoryText().split(";")[0]));
		holder.level.setCompoundDrawablesWithIntrinsicBounds(
				advisory.getAdvisoryIcon(), 0, 0, 0);

		// The published value is a string of seconds, so it is parsed and multiplied by 1000 into
		// the milliseconds DateUtils expects. A non-numeric string throws NumberFormatException
		// here.
		holder.date.setText(DateUtils.formatDateTime(context,
				Long.parseLong(advisory.getDatePublished()) * 1000,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
						| DateUtils.FORMAT_ABBREV_MONTH));

		return view;
	}

	static class ViewHolder {
		protected ImageView image;
		protected TextView country;
		protected TextView level;
		protected TextView date;
		protected ImageView feedShare;
	}

	View.OnClickListener shareOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final Advisory advisory = (Advisory) v.getTag();
			PopupMenuCompat popup = PopupMenuCompat.newInstance(context, v);
			popup.inflate(R.menu.popup);
			popup.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
					case R.id.share:
						Utility.share(advisory, context);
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
	public Advisory getItem(int position) {
		return filteredRecords.get(position);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the layout switch, which uses types 0 to 4.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		Advisory advisory = getItem(position);
		// The advisory type is used directly as the view type, so it must lie in 0 to 4 to fit
		// within getViewTypeCount.
		return advisory.getAdvisoryType();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected FilterResults performFiltering(
					CharSequence charSequence) {
				FilterResults results = new FilterResults();
				// A null or empty query publishes the original list object itself, so clearing the
				// search shows every row again.
				if (charSequence == null || charSequence.length() == 0) {
					results.values = list;
					results.count = list.size();

				} else {
					List<Advisory> filterResultsData = new ArrayList<Advisory>();
					for (Advisory Row : list) {
						// A row matches when the query, lower-cased with the English locale,
						// appears in the English name, French name, English text or French text.
						// The French fields are lower-cased with the French locale.
						if ((Row.getEnName().toLowerCase(Locale.ENGLISH)
								.contains(
										charSequence.toString().toLowerCase(
												Locale.ENGLISH)))
								|| (Row.getFrName()
										.toLowerCase(Locale.FRENCH)
										.contains(
												charSequence.toString()
														.toLowerCase(
																Locale.ENGLISH)))
								|| (Row.getEnAdvisoryText()
										.toLowerCase(Locale.ENGLISH)
										.contains(
												charSequence.toString()
														.toLowerCase(
																Locale.ENGLISH)))
								|| (Row.getFrAdvisoryText()
										.toLowerCase(Locale.FRENCH)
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
				// Swaps in the new list and asks the list to redraw; getCount and getItem now read
				// from it.
				filteredRecords = (List<Advisory>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}
}
