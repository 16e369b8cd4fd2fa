/*
 * Shows either travel advisories or Canada/US border crossings as clustered markers on one map,
 * depending on which factory built the fragment. The arguments bundle carries the data list and
 * the mode flags. onCreateView prepares the MapView, and setUpMap installs the listeners and
 * starts LoadData. LoadData builds MarkerOptions in the background into listOfMarkers, plus a
 * lookup from each option to its data object. addAll then places the markers on the main thread
 * and fills markerHaspMap, which the info window adapter and the click listener read. The
 * lifecycle overrides forward each callback to the MapView.
 */
package com.prilelix.opendata.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.common.AsyncTaskExecutor;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.db.CATravellersProvider;
import com.prilelix.opendata.objects.Advisory;
import com.prilelix.opendata.objects.BorderTime;
import com.prilelix.opendata.objects.Country;
import com.prilelix.opendata.objects.Crossing;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CityMapFragment extends Fragment {

	private MapView mMapView;
	private GoogleMap mMap;
	/**
	 * Links each placed marker to its Advisory or BorderTime; addAll fills it and the info window
	 * code reads it to choose a layout.
	 */
	private WeakHashMap<Marker, Object> markerHaspMap = new WeakHashMap<Marker, Object>();
	/**
	 * Advisory for each option built in advisory mode; addAll looks options up here to fill
	 * markerHaspMap.
	 */
	private WeakHashMap<MarkerOptions, Advisory> tempHaspMap = new WeakHashMap<MarkerOptions, Advisory>();
	/**
	 * BorderTime for each option built in crossing mode, used by addAll the same way as
	 * tempHaspMap.
	 */
	private WeakHashMap<MarkerOptions, BorderTime> crossingHaspMap = new WeakHashMap<MarkerOptions, BorderTime>();
	/**
	 * Options in build order, handed over with the two lookups by the onPostExecute of each load.
	 */
	private List<MarkerOptions> listOfMarkers = new ArrayList<MarkerOptions>();
	/**
	 * The load of the current view; onDestroyView cancels it and closes its dialog.
	 */
	private LoadData loader;

	/**
	 * Advisory mode: "isCrossing" is never put, so getBoolean later returns false. The list must
	 * really be an ArrayList, since it is cast before being stored. Only a "type" of 0 makes
	 * LoadData build markers.
	 */
	public static Fragment newInstance(List<Advisory> listOfAdvisories,
			String name, int type) {
		Bundle b = new Bundle();
		b.putSerializable("listOfAdvisories", (ArrayList<Advisory>) listOfAdvisories);
		b.putString("name", name);
		b.putInt("type", type);
		CityMapFragment p = new CityMapFragment();
		p.setArguments(b);
		return p;
	}

	/**
	 * Crossing mode: borderType 0 selects traveller figures and any other value selects commercial
	 * ones. currentOffice is where the camera is centred.
	 */
	public static Fragment newInstance(List<BorderTime> listOfCrossings,
			int borderType, BorderTime currentOffice)

	{
		Bundle b = new Bundle();
		b.putSerializable("listOfCrossings",
				(ArrayList<BorderTime>) listOfCrossings);
		b.putSerializable("currentOffice", currentOffice);
		b.putBoolean("isCrossing", true);
		b.putInt("borderType", borderType);
		CityMapFragment p = new CityMapFragment();
		p.setArguments(b);
		return p;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.basic_demo, container, false);

		mMapView = (MapView) root.findViewById(R.id.map);
		// The MapView is given the saved state and then resumed at once, so the map works before
		// the fragment's own onResume.
		mMapView.onCreate(savedInstanceState);
		mMapView.onResume();

		// Needs to call MapsInitializer before doing any CameraUpdateFactory
		// calls
		MapsInitializer.initialize(this.getActivity());
		mMap = mMapView.getExtendedMap();

		// When no map is available, setUpMap is skipped, so no listeners are set and LoadData
		// never runs.
		if (mMap != null) {
			setUpMap(GoogleMap.MAP_TYPE_NORMAL);
		}
		return root;
	}

	/**
	 * Needs a non-null mMap and the fragment arguments. Order matters: the listeners and the
	 * adapter are installed before LoadData starts, so markers added later already use them.
	 */
	private void setUpMap(int mapType) {
		mMap.setMapType(mapType);
		final ClusteringSettings settings = new ClusteringSettings();

		settings.addMarkersDynamically(true);
		
		mMap.setClustering(settings);
		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning true consumes taps on cluster markers, so no info window opens for
				// them. Single markers return false, so the map's default tap handling and info
				// window still apply.
				return marker.isCluster();
			}
		});
		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng position) {
				// A tap on empty map runs clusterifyMarkers.
				clusterifyMarkers();
			}
		});

		mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				// Returning null keeps the default window frame and asks getInfoContents for the
				// inner view.
				return null;
			}

			@SuppressLint("InflateParams")
			@Override
			public View getInfoContents(Marker marker) {
				View view = null;
				int type;
				int cardView;
				TextView text;
				// Anything that is not an Advisory goes to the border branch and is cast to
				// BorderTime.
				if (markerHaspMap.get(marker) instanceof Advisory) {
					view = getActivity().getLayoutInflater().inflate(R.layout.ballon, null);
					TextView country = (TextView) view.findViewById(R.id.adv_country);
					text = (TextView) view.findViewById(R.id.adv_text);
					Advisory advisory = (Advisory) markerHaspMap.get(marker);

					if (((MainActivity) getActivity()).isEnglish()) {
						country.setText(advisory.getEnName());
						text.setText(Html.fromHtml(advisory.getEnAdvisoryText()));
					} else {
						country.setText(advisory.getFrName());
						text.setText(Html.fromHtml(advisory.getFrAdvisoryText()));
					}
					text.setCompoundDrawablesWithIntrinsicBounds(advisory.getAdvisoryIcon(), 0, 0, 0);
				} else {
					// Border Crossing
					BorderTime border = (BorderTime) markerHaspMap.get(marker);
					// The same borderType switch selects the status code, the wait text and the
					// location icon below.
					if (getArguments().getInt("borderType") == 0)
						type = border.getTravellerType();
					else
						type = border.getCommercialType();

					// Status codes 0–3 pick green, gray, orange or red cards. Any other code falls
					// back to green.
					switch (type) {
					case 0: cardView = R.layout.row_border_green; break;
					case 1: cardView = R.layout.row_border_gray; break;
					case 2: cardView = R.layout.row_border_orange; break;
					case 3: cardView = R.layout.row_border_red; break;
					default: cardView = R.layout.row_border_green; break;
					}
					view = getActivity().getLayoutInflater().inflate(cardView, null);
					
					TextView customOffice = (TextView) view.findViewById(R.id.custom_office);
					TextView canadaBound = (TextView) view.findViewById(R.id.canada_bound);
					TextView locationCanada = (TextView) view.findViewById(R.id.locationCanada);
					ImageView locationIcon = (ImageView) view.findViewById(R.id.locationImage);
					TextView locationUS = (TextView) view.findViewById(R.id.locationUS);
					TextView lastUpdated = (TextView) view.findViewById(R.id.last_updated);
					ImageView feedShare = (ImageView) view.findViewById(R.id.feed_share);
					
					customOffice.setText(border.getCustomOffice());
					// The share icon in the row layout is hidden inside the balloon.
					feedShare.setVisibility(View.GONE);

					// Location is read as "Canada side/US side". For example, "A/B" puts "A" in
					// the Canada field and "B" in the US field. Without a slash, the whole string
					// goes to the Canada field, and the US field and icon keep their inflated
					// defaults.
					String[] location = border.getLocation().split("/");

					if (location.length > 1) {
						locationCanada.setText(location[0]);
						locationUS.setText(location[1]);
					} else {
						locationCanada.setText(border.getLocation());
					}

					// Wait-time text is HTML and is rendered with Html.fromHtml.
					canadaBound.setText(Html.fromHtml(getArguments()
							.getInt("borderType") == 0 ? border
							.getTravellersCanadaBound() : border
							.getCommericalCanadaBound()));
					if (location.length > 1) {
						locationIcon
								.setImageResource(getArguments().getInt(
										"borderType") == 0 ? border
										.getTravellerLocationIcon() : border
										.getCommercialLocationIcon());
					}

					lastUpdated.setText(border.getLastUpdated());
				}
				return view;
			}
		});

		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Only advisory info windows respond to clicks; crossing info windows do nothing.
				if (markerHaspMap.get(marker) instanceof Advisory) {
					Advisory advisory = (Advisory) markerHaspMap.get(marker);

					// The details screen replaces the content frame and is pushed on the back
					// stack, so Back returns to this map.
					Fragment newContent = DetailsMainFragment.newInstance(
							advisory, ((MainActivity) getActivity())
									.isEnglish());
					if (newContent != null) {
						FragmentManager fm = getActivity()
								.getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.setCustomAnimations(R.anim.slide_left_in,
								R.anim.slide_left_out, R.anim.slide_right_in,
								R.anim.slide_right_out);
						ft.replace(R.id.content_frame, newContent,
								"DetailsMainFragmentTag").addToBackStack(null)
								.commit();
					}
				}
			}

		});
		// In crossing mode, the camera animates to the current office at zoom 15 only when that
		// office has a Crossing; otherwise the camera is left as is.
		if (getArguments().getBoolean("isCrossing")) {
			// Center on the current office
			BorderTime b = (BorderTime) getArguments().getSerializable(
					"currentOffice");

			if (b.getCrossing() != null) {

				LatLng location = new LatLng(b.getCrossing().getLat(), b
						.getCrossing().getLng());
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location,
						15));
			}
		}

		// LoadData
		AsyncTaskExecutor.executeConcurrently(loader = new LoadData());

	}

	/**
	 * Every displayed marker whose data holds a LatLng is moved back to that position and put in
	 * cluster group 0. Markers without data are left untouched.
	 */
	private void clusterifyMarkers() {
		synchronized (mMap) {
			if (mMap == null) {
				return;
			}

			// Loop on originally added markers
			List<Marker> subMarkers = mMap.getDisplayedMarkers();
			if (subMarkers != null) {
				for (Marker marker : subMarkers) {
					if (marker.getData() != null) {
						marker.setPosition((LatLng) marker.getData());
						marker.setClusterGroup(0);
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its fields across configuration changes, and the arguments
		// bundle stays available.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		// By default close the keyboard
		Utility.hideKeyboard(this.getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Map Type Menu
		SubMenu sb = menu.addSubMenu(Menu.NONE, 2, Menu.NONE, "Map Type")
				.setIcon(android.R.drawable.ic_menu_mapmode);
		// Item ids 3–6 under submenu id 2 are the ones matched in onOptionsItemSelected.
		sb.add(Menu.NONE, 3, Menu.NONE, "Normal");
		sb.add(Menu.NONE, 4, Menu.NONE, "Satellite");
		sb.add(Menu.NONE, 5, Menu.NONE, "Hybrid");
		sb.add(Menu.NONE, 6, Menu.NONE, "Terrain");
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids 3–6 switch the map type when a map exists. Every id, handled or not, still returns
		// super's result.
		switch (item.getItemId()) {
		case 3:
			if (mMap != null)
				mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case 4:
			if (mMap != null)
				mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		case 5:
			if (mMap != null)
				mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		case 6:
			if (mMap != null)
				mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Call on the main thread after LoadData has filled listOfMarkers. Each option becomes a
	 * marker, stored with the data object found for that same option in the crossing or the
	 * advisory lookup, chosen by "isCrossing".
	 */
	public void addAll() {
		if (mMap != null) {
			for (MarkerOptions marker : listOfMarkers) {
				if (getArguments().getBoolean("isCrossing")) {
					markerHaspMap.put(mMap.addMarker(marker),
							crossingHaspMap.get(marker));
				} else {
					markerHaspMap.put(mMap.addMarker(marker),
							tempHaspMap.get(marker));
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMapView != null)
			mMapView.onResume();

		if (getActivity() != null) {
			// The title and subtitle are reset on every resume. In crossing mode, borderType 0
			// shows the traveller subtitle and other values the commercial one.
			if (getArguments().getBoolean("isCrossing")) {
				getActivity().setTitle("CA/US Border Crossings");
				// Subtitle
				if (getArguments().getInt("borderType") == 0)
					((MainActivity) getActivity()).getSupportActionBar()
							.setSubtitle("Traveller");
				else
					((MainActivity) getActivity()).getSupportActionBar()
							.setSubtitle("Commercial");
			} else {
				getActivity().setTitle("World Map");
				// Subtitle
				((MainActivity) getActivity()).getSupportActionBar().setSubtitle(
						"Advisories around the world!");
			}
		}
	}

	/**
	 * MapView must receive pause, destroy, save-state and low-memory callbacks from its host; each
	 * is forwarded only when the view exists.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * After a rotation the retained fragment gets a new view, whose setUpMap starts its own load,
	 * so the load of the old view stops here, and its dialog goes before its activity does.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (loader != null) {
			loader.cancel(true);
			loader.progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mMapView != null) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mMapView != null) {
			mMapView.onLowMemory();
		}
	}

	/**
	 * Uses the country's coordinates and the advisory's pin. The English name and advisory text
	 * become the title and snippet whatever the app language.
	 */
	public static MarkerOptions getMarkerForItem(Country address,
			Advisory advisory) {

		LatLng position = new LatLng(address.getLat(), address.getLon());
		return new MarkerOptions().position(position).title(advisory.getEnName())
				.snippet(advisory.getAdvisoriesEn())
				.icon(BitmapDescriptorFactory.fromResource(advisory.getAdvisoryPin()));
	}

	/**
	 * Every crossing gets the same red pin, placed at the Crossing's coordinates.
	 */
	public static MarkerOptions getMarkerForItem(BorderTime b, Crossing c) {

		LatLng position = new LatLng(c.getLat(), c.getLng());

		return new MarkerOptions().position(position)
				.title(b.getCustomOffice()).snippet(b.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_red));
	}
	
	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////// Private Class ////////////////////////////
	// /////////////////////////////////////////////////////////////////////

	private class LoadData extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog;
		// Used to cancel the running task from the progress dialog
		AsyncTask<Integer, Integer, Integer> task = null;
		/**
		 * This load's own options and lookups, so that no two loads fill the same list.
		 */
		private List<MarkerOptions> listOfMarkers = new ArrayList<MarkerOptions>();
		private WeakHashMap<MarkerOptions, Advisory> tempHaspMap = new WeakHashMap<MarkerOptions, Advisory>();
		private WeakHashMap<MarkerOptions, BorderTime> crossingHaspMap = new WeakHashMap<MarkerOptions, BorderTime>();

		@Override
		protected void onPreExecute() {
			// Keeps a reference so the dialog's cancel listener can stop this task.
			task = this;
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please wait while data is being loaded ...", true);
			// Cancelling the dialog cancels the task with interruption. AsyncTask then skips
			// onPostExecute, so no markers are added.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (task != null && !task.isCancelled()){
						task.cancel(true);
					}
				}
			});

		}

		@Override
		protected Integer doInBackground(Integer... ids) {
			// Returns early if the fragment is detached or the task was cancelled. The returned
			// value is never used.
			if (getActivity() == null || isCancelled()){
				return 0;
			}
			// Crossings that are null or have no Crossing location are skipped.
			if (getArguments().getBoolean("isCrossing")) {
				ArrayList<BorderTime> list = (ArrayList<BorderTime>) getArguments()
						.getSerializable("listOfCrossings");
				for (BorderTime border : list) {
					if (border != null && border.getCrossing() != null) {
						MarkerOptions mo = getMarkerForItem(border,
								border.getCrossing());
						listOfMarkers.add(mo);
						crossingHaspMap.put(mo, border);
					}
				}

			} else {
				// Only type 0 is handled; any other type leaves the list empty, so the map shows
				// no markers. Each advisory needs a country found by its code, and advisories
				// without one are skipped.
				if (getArguments().getInt("type") == 0) {
					// It is from the fragment
					ArrayList<Advisory> list = (ArrayList<Advisory>) getArguments()
							.getSerializable("listOfAdvisories");
					for (Advisory advisory : list) {
						Country c = CATravellersProvider.getCountryByCode(getActivity(), advisory.getCountryCode());
						if (c != null) {
							MarkerOptions mo = getMarkerForItem(c, advisory);
							listOfMarkers.add(mo);
							tempHaspMap.put(mo, advisory);
						}
					}
				} 
			}
			return 0;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Ends early when detached or cancelled. Otherwise markers are added here on the main
			// thread. Afterwards, in advisory mode only, the camera is fitted to all markers;
			// crossing mode keeps the centring done in setUpMap.
			if (getActivity() == null || isCancelled())
				return;
			progressDialog.dismiss();
			CityMapFragment.this.listOfMarkers = listOfMarkers;
			CityMapFragment.this.tempHaspMap = tempHaspMap;
			CityMapFragment.this.crossingHaspMap = crossingHaspMap;
			addAll();
			// If border then the bounds are only Canada
			if (!getArguments().getBoolean("isCrossing"))
				Utility.fixZoomForMarkers(mMap, mMap.getMarkers());

		}
	}

}
