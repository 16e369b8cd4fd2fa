/*
 * Shows one section of an advisory as a list. The section comes from the "index" argument (0–6)
 * and the language from MainActivity.isEnglish. onActivityCreated sets up the list and starts
 * LoadData. LoadData reads the advisory from the arguments in the background, then on the main
 * thread sets a DetailAdapter with the section text. For index 6, that adapter is replaced by a
 * sectioned list of offices when the advisory has any.
 */
package com.prilelix.opendata.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.DetailAdapter;
import com.prilelix.opendata.adapters.OfficeAdapter;
import com.prilelix.opendata.adapters.SeparatedListAdapter;
import com.prilelix.opendata.common.AsyncTaskExecutor;
import com.prilelix.opendata.objects.Advisory;
import com.prilelix.opendata.objects.Office;
import com.devspark.progressfragment.ProgressListFragment;

import java.util.List;

public class DetailsFragment extends ProgressListFragment {

	private Advisory advisory;
	
	/**
	 * position becomes "index" and must be 0–6 to match the section switch in onPostExecute.
	 */
	public static Fragment newInstance(int position, Advisory advisory){
		
		Bundle b = new Bundle();
		b.putInt("index", position);
		b.putSerializable("advisory", advisory);

		DetailsFragment f = new DetailsFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.setUserVisibleHint(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setDivider(getResources().getDrawable(R.drawable.transperent_color));
		getListView().setFastScrollEnabled(true);
		
		if (((MainActivity) this.getActivity()).isEnglish())
			setEmptyText("No data found!");
		else
			setEmptyText("Aucune donn\ufffde disponible");

		// The list is shown at once instead of a progress indicator, since the data comes only
		// from the arguments.
		setListShown(true);

		AsyncTaskExecutor.executeConcurrently(new LoadData());
	}

	
	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////// Private Class ////////////////////////////
	// /////////////////////////////////////////////////////////////////////
	
	private class LoadData extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... ids) {
			// The advisory is read into the field on the background thread and used by
			// onPostExecute.
			if (getActivity() == null || isCancelled())
				return 0;
			
			// It is from the fragment
			advisory = (Advisory) getArguments().getSerializable("advisory");
			
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (getActivity() == null || isCancelled())
				return;
			// Startup complete
			if (advisory != null)
			{
				// An index outside 0–6 matches no case, so the adapter gets this empty text.
				String displayText = "";
				if (((MainActivity) getActivity()).isEnglish()){
					switch (getArguments().getInt("index")){
					case 0 : displayText = advisory.getAdvisoriesEn(); break;
					case 1 : displayText = advisory.getSecurityEn(); break;
					case 2 : displayText = advisory.getEntryExitEn(); break;
					case 3 : displayText = advisory.getHealthEn(); break;
					case 4 : displayText = advisory.getLawsCultureEn(); break;
					case 5 : displayText = advisory.getClimateEn(); break;
					case 6 : displayText = advisory.getOfficesHelpAbroadEn(); break;
					}

					setListAdapter(new DetailAdapter(getActivity(), displayText, getArguments().getInt("index")));
				}else{
					switch (getArguments().getInt("index")){
					case 0 : displayText = advisory.getAdvisoriesFr(); break;
					case 1 : displayText = advisory.getSecurityFr(); break;
					case 2 : displayText = advisory.getEntryExitFr(); break;
					case 3 : displayText = advisory.getHealthFr(); break;
					case 4 : displayText = advisory.getLawsCultureFr(); break;
					case 5 : displayText = advisory.getClimateFr(); break;
					case 6 : displayText = advisory.getOfficesHelpAbroadFr(); break;
					}
					setListAdapter(new DetailAdapter(getActivity(), displayText, getArguments().getInt("index")));
				}
				
				// Data
				if (getArguments().getInt("index") == 6){
					// embassy offices
					List<Office> offices = advisory.getListOfOffices();
									
					// With no offices, the DetailAdapter showing the help-abroad text stays in
					// place.
					if (offices == null || offices.isEmpty())
						return;
					
					// One section per office, headed "city - type", each with its own
					// OfficeAdapter. It replaces the DetailAdapter set above.
					SeparatedListAdapter sadapter = new SeparatedListAdapter(getActivity(), R.layout.list_main_header, android.R.id.title);
					for (Office office:offices){
						sadapter.addSection(office.getCityName() + " - " + office.getType(), new OfficeAdapter(getActivity(), office));
					}
					
					setListAdapter(sadapter);
				}
					
			}
		}
			
	}


}
