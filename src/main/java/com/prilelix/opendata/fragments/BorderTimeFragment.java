/*
 * Lists border crossings with their wait times for one kind of traffic, chosen by the "index"
 * argument: TRAVELLER (0) or COMMERCIAL (1). refresh runs LoadData, which downloads a CSV in the
 * current language, parses each row into a BorderTime and puts it in the delayed, not-available or
 * normal group; onPostExecute then hands them to the fragment and shows the non-empty groups as
 * titled sections. The three lists are read by isEmpty and onListItemClick, which rebuilds the
 * same section layout to find the clicked crossing and opens it on a map.
 */
package com.prilelix.opendata.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.BorderTimeAdapter;
import com.prilelix.opendata.adapters.SeparatedListAdapter;
import com.prilelix.opendata.common.AsyncTaskExecutor;
import com.prilelix.opendata.common.SwipeRefreshListFragment;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.db.CATravellersProvider;
import com.prilelix.opendata.objects.BorderTime;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BorderTimeFragment extends SwipeRefreshListFragment
{
	/**
	 * Values of the "index" argument, also passed to BorderTimeAdapter as the traffic type.
	 */
	private static final int TRAVELLER = 0;
	private static final int COMMERCIAL = 1;

	/**
	 * Rows grouped for the chosen traffic type; each load replaces all three lists in its
	 * onPostExecute, on the UI thread.
	 */
	private List<BorderTime> normalItems = new ArrayList<BorderTime>();
	private List<BorderTime> delayItems = new ArrayList<BorderTime>();
	private List<BorderTime> naItems = new ArrayList<BorderTime>();

	public static Fragment newInstance(int index)
	{
		BorderTimeFragment f = new BorderTimeFragment();

		Bundle b = new Bundle();
		b.putInt("index", index);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				refresh();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		getListView().setDivider(getResources().getDrawable(R.drawable.transperent_color));
		getListView().setFastScrollEnabled(true);
		setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		if (((MainActivity) getActivity()).isEnglish())
		{
			setEmptyText(getString(R.string.nodatafound_en));
		}
		else
		{
			setEmptyText(getString(R.string.nodatafound_fr));
		}

		// Loads only when all three groups are empty, so an instance that already holds data keeps
		// it.
		if (isEmpty())
		{
			refresh();
		}
	}

	public void refresh()
	{
		// The index argument reaches LoadData as ids[0].
		AsyncTaskExecutor.executeConcurrently(new LoadData(), getArguments().getInt("index"));
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id)
	{
		// Rebuilds the shown order, delayed then normal then not available, as onPostExecute adds
		// sections, with a null before each non-empty group so a list position indexes all; with
		// two delayed rows and one normal row, all is [null, d1, d2, null, n1] and position 4
		// picks n1.
		List<BorderTime> all = new ArrayList<BorderTime>();
		if (!delayItems.isEmpty())
		{
			all.add(null); // TO ADD HEADERS FOR CITYMAP
			all.addAll(delayItems);
		}

		if (!normalItems.isEmpty())
		{
			all.add(null); // TO ADD HEADERS FOR CITYMAP
			all.addAll(normalItems);
		}

		if (!naItems.isEmpty())
		{
			all.add(null); // TO ADD HEADERS FOR CITYMAP
			all.addAll(naItems);
		}

		// A click on a section title selects the null entry at that position.
		Fragment newContent = CityMapFragment.newInstance(
				all,
				getArguments().getInt("index"),
				all.get(position));

		if (newContent != null)
		{
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out,
					R.anim.slide_right_in, R.anim.slide_right_out);

			ft.replace(R.id.content_frame, newContent,
					"CityMapFragmentTag")
					.addToBackStack(null).commit();
		}
	}

	/**
	 * True before the first load and after a load that produced no rows.
	 */
	public boolean isEmpty()
	{
		return delayItems.isEmpty() && naItems.isEmpty() && normalItems.isEmpty();
	}

	private class LoadData extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * This load's own groups, filled in the background, so a tap during a load still reads
		 * the lists that are shown.
		 */
		private List<BorderTime> normalItems = new ArrayList<BorderTime>();
		private List<BorderTime> delayItems = new ArrayList<BorderTime>();
		private List<BorderTime> naItems = new ArrayList<BorderTime>();

		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}

		@Override
		protected Integer doInBackground(Integer... ids)
		{
			// Skips all work once the fragment is detached or the task is cancelled, leaving the
			// lists as they were.
			if (getActivity() != null && !isCancelled())
			{
				boolean isEnglish = ((MainActivity) getActivity()).isEnglish();
				try
				{
					URL myurl;
					if (isEnglish)
					{
						myurl = new URL(Utility.BORDER_WAITING_EN_URL);
					}
					else
					{
						myurl = new URL(Utility.BORDER_WAITING_FR_URL);
					}
					// The feed is decoded as ISO-8859-1.
					BufferedReader in = new BufferedReader(new InputStreamReader(myurl.openStream(), "iso-8859-1"), 8);

					String line;
					int counter = 0;
					while ((line = in.readLine()) != null)
					{
						// Skip the header row
						if (counter == 0)
						{
							++counter;
							continue;
						}
						// Data rows hold at least seven fields split on ";;": field 0 goes to the
						// constructor, then location, last update, commercial and traveller times
						// toward Canada and the United States. A shorter row throws, and the catch
						// below ends parsing with the rows kept so far.
						String[] rowData = line.split(";;");

						BorderTime bTime = new BorderTime(counter, rowData[0]);

						bTime.setLocation(rowData[1]);
						bTime.setLastUpdated(rowData[2]);
						bTime.setCommericalCanadaBound(rowData[3]);
						bTime.setCommercialUSBound(rowData[4]);
						bTime.setTravellersCanadaBound(rowData[5]);
						bTime.setTravellersUSBound(rowData[6]);

						// Looks up the matching crossing through CATravellersProvider by the row's
						// office name.
						bTime.setCrossing(CATravellersProvider.getCrossingByName(getActivity(), bTime.getCustomOffice()));
						// Delay is tested before not-available, so a row that reports both goes to
						// the delayed group.
						if (ids[0] == TRAVELLER)
						{
							if (bTime.isHasTravellerDelay())
							{
								delayItems.add(bTime);
							}
							else if (bTime.isTravellerNA())
							{
								naItems.add(bTime);
							}
							else
							{
								normalItems.add(bTime);
							}
						}
						else
						{
							if (bTime.isHasCommercialDelay())
							{
								delayItems.add(bTime);
							}
							else if (bTime.isCommercialNA())
							{
								naItems.add(bTime);
							}
							else
							{
								normalItems.add(bTime);
							}
						}
					}
					in.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// Sorting
				Collections.sort(delayItems, ids[0] == TRAVELLER ? BorderTime.TRAVELLER_COMPARATOR
						: BorderTime.COMMERICAL_COMPARATOR);
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// Runs on the UI thread and rechecks that the fragment is still attached before
			// touching views.
			if (getActivity() != null && !isCancelled())
			{
				boolean isEnglish = ((MainActivity) getActivity()).isEnglish();
				BorderTimeFragment.this.normalItems = normalItems;
				BorderTimeFragment.this.delayItems = delayItems;
				BorderTimeFragment.this.naItems = naItems;

				SeparatedListAdapter adapter = new SeparatedListAdapter(getActivity(),
						R.layout.list_main_header, android.R.id.title);

				// Sections are added delayed, normal, not available, the order onListItemClick
				// relies on; the title indexes are 0 for delayed, 2 for normal and 1 for not
				// available.
				if (!delayItems.isEmpty())
				{
					adapter.addSection(isEnglish ? Utility.BORDER_TYPES_EN[0]
							: Utility.BORDER_TYPES_FR[0], new BorderTimeAdapter(
							getActivity(), delayItems,
							getArguments().getInt("index") == TRAVELLER ? TRAVELLER : COMMERCIAL));
				}

				if (!normalItems.isEmpty())
				{
					adapter.addSection(isEnglish ? Utility.BORDER_TYPES_EN[2]
							: Utility.BORDER_TYPES_FR[2], new BorderTimeAdapter(
							getActivity(), normalItems,
							getArguments().getInt("index") == TRAVELLER ? TRAVELLER
									: COMMERCIAL));
				}

				if (!naItems.isEmpty())
				{
					adapter.addSection(isEnglish ? Utility.BORDER_TYPES_EN[1]
							: Utility.BORDER_TYPES_FR[1], new BorderTimeAdapter(
							getActivity(), naItems,
							getArguments().getInt("index") == TRAVELLER ? TRAVELLER
									: COMMERCIAL));
				}

				if (isEmpty())
				{
					setListAdapter(null);
				}
				else
				{
					try
					{
						// The animation wrapper is given the ListView before it is installed; an
						// IllegalStateException from that setup leaves the list with no adapter.
						SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
								adapter);
						swingBottomInAnimationAdapter.setAbsListView(getListView());
						setListAdapter(swingBottomInAnimationAdapter);
					}
					catch (IllegalStateException e)
					{
						setListAdapter(null);
					}
				}

				// Stops the spinner whether the load found rows or not.
				setRefreshing(false);
			}
		}
	}

}
