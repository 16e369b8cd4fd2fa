/*
 * Shows a swipe-to-refresh list of travel advisories fetched as JSON through AQuery, with a search
 * box that filters the list adapter in place and a menu that narrows the list by advisory level or
 * opens it on a map. asyncJson starts the request and AQuery delivers the result to jsonCallback,
 * which rebuilds historyItems from the "data" object, keeps only entries matching displayType,
 * sorts them and installs an animated adapter. displayType and historyItems are the state shared
 * by the menu, the callback, the map view and list clicks, so a level change shows only after the
 * next callback has run.
 */
package com.prilelix.opendata.fragments;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.AdvisoryAdapter;
import com.prilelix.opendata.common.SwipeRefreshListFragment;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.objects.Advisory;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvisoryFragment extends SwipeRefreshListFragment {

	/**
	 * Advisories from the last parse, already filtered by displayType and sorted; jsonCallback
	 * replaces the whole list rather than adding to it, and the map item passes it on exactly as
	 * filtered.
	 */
	private List<Advisory> historyItems = new ArrayList<Advisory>();
	/**
	 * Either -1 for every level or the drawable id of one level icon, compared with
	 * Advisory.getAdvisoryIcon() while parsing; for example the red menu item stores
	 * R.drawable.ic_red, so only advisories whose icon is that drawable are kept.
	 */
	private int displayType = -1;

	/**
	 * Created in onActivityCreated, so asyncJson needs that callback to have run before it is
	 * called.
	 */
	private AQuery aq;

	/**
	 * The arguments Bundle is empty; nothing in this class reads it.
	 */
	public static Fragment newInstance() {
		AdvisoryFragment f = new AdvisoryFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A pull-to-refresh refetches with the current displayType still applied.
		setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				asyncJson();
			}
		});
	}

	@SuppressLint({ "ResourceAsColor", "InlinedApi" })
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		aq = new AQuery(getActivity().getApplicationContext());
		getListView().setDivider(
				getResources().getDrawable(R.drawable.transperent_color));
		getListView().setFastScrollEnabled(true);

		setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		if (((MainActivity) getActivity()).isEnglish()) {
			setEmptyText(getString(R.string.nodatafound_en));
		} else {
			setEmptyText(getString(R.string.nodatafound_fr));
		}

		// Fetches only when nothing has been parsed yet; if this same instance comes back from the
		// back stack, historyItems is still filled and no request is made.
		if (historyItems == null || historyItems.isEmpty()) {
			asyncJson();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Utility.hideKeyboard(getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (((MainActivity) getActivity()).isEnglish()) {
			inflater.inflate(R.menu.menu_actions, menu);
		} else {
			inflater.inflate(R.menu.menu_actions_fr, menu);
		}

		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(menu.findItem(R.id.menu_search));

		// getActionView can return null, in which case no search listener is attached and the menu
		// still works.
		if (searchView != null) {
			searchView
					.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
			searchView.setIconifiedByDefault(false);

			if (((MainActivity) getActivity()).isEnglish()) {
				searchView.setQueryHint("Where are you heading?");
			} else {
				searchView.setQueryHint("Où êtes-vous partez ?");
			}

			// Both callbacks filter the existing adapter instead of refetching, and both return
			// true to mark the event handled.
			SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextChange(String newText) {
					AdvisoryAdapter myadapter = null;
					SwingBottomInAnimationAdapter anim = null;

					// The adapter is either a bare AdvisoryAdapter or, as jsonCallback installs
					// it, one wrapped in SwingBottomInAnimationAdapter, unwrapped with
					// getDecoratedBaseAdapter; with no adapter yet the text is ignored.
					Adapter ad = getListAdapter();
					if (ad instanceof AdvisoryAdapter) {
						myadapter = (AdvisoryAdapter) ad;
						if (myadapter.getFilter() != null) {
							// Trimming makes "  Peru " filter the same as "Peru".
							myadapter.getFilter().filter(newText.trim());
						}
					} else if (ad != null) {
						anim = (SwingBottomInAnimationAdapter) ad;
						AdvisoryAdapter tempAd = (AdvisoryAdapter) anim
								.getDecoratedBaseAdapter();
						if (tempAd.getFilter() != null) {
							tempAd.getFilter().filter(newText.trim());
						}
					}

					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query) {

					AdvisoryAdapter myadapter = null;
					SwingBottomInAnimationAdapter anim = null;

					Adapter ad = getListAdapter();
					if (ad instanceof AdvisoryAdapter) {
						myadapter = (AdvisoryAdapter) ad;
						if (myadapter.getFilter() != null) {
							myadapter.getFilter().filter(query.trim());
						}
					} else if (ad != null) {
						anim = (SwingBottomInAnimationAdapter) ad;
						AdvisoryAdapter tempAd = (AdvisoryAdapter) anim
								.getDecoratedBaseAdapter();
						if (tempAd.getFilter() != null) {
							tempAd.getFilter().filter(query.trim());
						}
					}
					return true;
				}
			};
			searchView.setOnQueryTextListener(queryTextListener);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each level item stores the new filter, shows the refresh spinner and refetches;
		// jsonCallback applies the filter while parsing and hides the spinner again.
		switch (item.getItemId()) {
		case R.id.advisory_all:
			displayType = -1;
			setRefreshing(true);
			asyncJson();
			break;

		case R.id.advisory_red:
			displayType = R.drawable.ic_red;
			setRefreshing(true);
			asyncJson();
			break;

		case R.id.advisory_yellow:
			displayType = R.drawable.ic_orange;
			setRefreshing(true);
			asyncJson();

			break;

		case R.id.advisory_blue:
			displayType = R.drawable.ic_blue;
			setRefreshing(true);
			asyncJson();
			break;

		case R.id.advisory_grey:
			displayType = R.drawable.ic_normal;
			setRefreshing(true);
			asyncJson();
			break;

		case R.id.menu_view_map: {
			// The map receives historyItems as currently filtered, not the whole feed.
			Fragment newContent = CityMapFragment
					.newInstance(historyItems, "Map", 0);

			if (newContent != null) {
				FragmentManager fm = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction ft = fm
						.beginTransaction();

				// Arguments are enter, exit, pop-enter and pop-exit animations, so going back
				// slides the other way.
				ft.setCustomAnimations(R.anim.slide_left_in,
						R.anim.slide_left_out,
						R.anim.slide_right_in,
						R.anim.slide_right_out);

				// addToBackStack lets Back return to this list with the same fragment instance.
				ft.replace(R.id.content_frame,
						newContent,
						"DetailsMainFragmentTag")
						.addToBackStack(null).commit();
			}
			break;
		}

		default:
			break;
		}
		// Reached for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		Advisory advisory = (Advisory) getListAdapter().getItem(position);

		// The details screen gets the clicked Advisory and the current language flag.
		Fragment newContent = DetailsMainFragment.newInstance(
				advisory,
				((MainActivity) getActivity()).isEnglish());

		if (newContent != null) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
					R.anim.slide_right_in, R.anim.slide_right_out);

			ft.replace(R.id.content_frame, newContent,
					"DetailsMainFragmentTag")
					.addToBackStack(null).commit();
		}

	}

	/**
	 * Only stops the refresh spinner when Utility.isConnected reports no connection. The third
	 * argument to AQuery's ajax is the cache expiry in milliseconds, Utility.EXPIRE_TIME, so a
	 * response younger than fifteen minutes may be served from cache. The result goes to this
	 * object's method named "jsonCallback", found by that name, so renaming the method stops
	 * delivery.
	 */
	public void asyncJson() {
		if (Utility.isConnected(getActivity(), true)) {
			aq.ajax(Utility.ADVISORY_CRONO_URL,
					JSONObject.class,
					Utility.EXPIRE_TIME,
					this,
					"jsonCallback");
		} else {
			setRefreshing(false);
		}
	}

	/**
	 * Runs when the request finishes, with json null on failure. Each key of "data" whose value is
	 * an object becomes one Advisory, built from optional top-level fields and the required "eng"
	 * and "fra" blocks.
	 */
	public void jsonCallback(String url, JSONObject json, AjaxStatus status) {

		// The response may come after the user has left this screen; a detached fragment shows
		// nothing.
		if (getActivity() == null) {
			return;
		}

		// Starting from a new list means a failed request ends with no items and a null adapter.
		historyItems = new ArrayList<Advisory>();

		if (json != null) {
			try {
				JSONObject data = json.getJSONObject("data");
				Iterator<?> iter = data.keys();
				while (iter.hasNext()) {
					String key = (String) iter.next();
					Object value = data.get(key);
					if (value instanceof JSONObject) {
						Advisory advisory = new Advisory(key);
						JSONObject temp = (JSONObject) value;

						if (temp.has("see-other-iso")) {
							advisory.setOtherIso(temp.getString("see-other-iso"));
						}
						if (temp.has("date-published")) {
							advisory.setDatePublished(temp.getJSONObject("date-published").getString("timestamp"));
						}
						if (temp.has("has-advisory-warning")) {
							// Integer flags become booleans: 0 is false, any other value true.
							advisory.setHasAdvisoryWarning(temp.getInt("has-advisory-warning") != 0);
						}
						if (temp.has("has-regional-advisory")) {
							advisory.setHasRegionalAdvisory(temp.getInt("has-regional-advisory") != 0);
						}
						if (temp.has("has-content")) {
							advisory.setHasContent(temp.getInt("has-content") != 0);
						}
						if (temp.has("recent-updates-type")) {
							advisory.setRecentUpdateType(temp.getString("recent-updates-type"));
						}

						// getJSONObject and getString throw JSONException when a key is missing;
						// the catch below then ends the whole loop, keeping the advisories added
						// before that entry.
						JSONObject enData = temp.getJSONObject("eng");
						advisory.setEnName(enData.getString("name"));
						advisory.setEnUrlSlug(enData.getString("url-slug"));
						advisory.setEnFriendlyDate(enData
								.getString("friendly-date"));
						advisory.setEnAdvisoryText(enData
								.getString("advisory-text"));
						advisory.setEnRecentUpdates(enData
								.getString("recent-updates"));

						JSONObject frData = temp.getJSONObject("fra");
						advisory.setFrName(frData.getString("name"));
						advisory.setFrUrlSlug(frData.getString("url-slug"));
						advisory.setFrFriendlyDate(frData
								.getString("friendly-date"));
						advisory.setFrAdvisoryText(frData
								.getString("advisory-text"));
						advisory.setFrRecentUpdates(frData
								.getString("recent-updates"));

						// With displayType -1 every advisory is kept; otherwise only one whose
						// icon id equals displayType.
						if (displayType == -1
								|| displayType == advisory.getAdvisoryIcon()) {
							historyItems.add(advisory);
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (historyItems != null && !historyItems.isEmpty()) {
			// b is compared with a, so the list runs in descending order of getDatePublished().
			Collections.sort(historyItems, new Comparator<Advisory>() {
				public int compare(Advisory a, Advisory b) {
					return b.getDatePublished().compareTo(a.getDatePublished());
				}
			});
			AdvisoryAdapter adapter = new AdvisoryAdapter(
					getActivity(), historyItems,
					((MainActivity) getActivity()).isEnglish());

			try {
				// The animation wrapper is given the ListView before it is installed; if that
				// setup throws IllegalStateException the list is left with no adapter.
				SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				swingBottomInAnimationAdapter.setAbsListView(getListView());
				setListAdapter(swingBottomInAnimationAdapter);
			} catch (IllegalStateException e) {
				setListAdapter(null);
			}

		} else {
			setListAdapter(null);
		}

		// Clears the spinner started by a swipe or by onOptionsItemSelected, whether or not
		// parsing succeeded.
		setRefreshing(false);
	}

	@Override
	public void onResume() {
		// getActivity is null once the fragment is detached; otherwise the title follows the
		// language and any subtitle is removed.
		if (getActivity() != null) {
			if (((MainActivity) getActivity()).isEnglish()) {
				getActivity().setTitle(
						getString(R.string.travel_advisories_en));
			} else {
				getActivity().setTitle(
						getString(R.string.travel_advisories_fr));
			}

			((MainActivity) getActivity()).getSupportActionBar()
					.setSubtitle(null);
		}
		super.onResume();
	}

}
