/*
 * Hosts the border wait time screen: a ViewPager filled by BorderPagerAdapter with a
 * SlidingTabLayout above it, titled in the current language. The pager is only set up when
 * Utility.isConnected reports a connection, so offline the inflated layout stays without pages.
 */
package com.prilelix.opendata.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.BorderPagerAdapter;
import com.prilelix.opendata.common.SlidingTabLayout;
import com.prilelix.opendata.common.Utility;

public class BorderMainFragment extends Fragment {

	public static Fragment newInstance() {
		Bundle b = new Bundle();
		BorderMainFragment f = new BorderMainFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Utility.hideKeyboard(getActivity());
	}

	@Override
	public void onResume() {
		if (getActivity() != null) {
			if (((MainActivity) getActivity()).isEnglish()) {
				getActivity().setTitle(
						getString(R.string.border_wait_time_en));
			} else {
				getActivity().setTitle(
						getString(R.string.border_wait_time_fr));
			}

			((MainActivity) getActivity()).getSupportActionBar()
					.setSubtitle(null);
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (Utility.isConnected(getActivity(), true)) {
			// getChildFragmentManager is used because the pages are managed inside this fragment
			// rather than by the activity.
			BorderPagerAdapter viewpageradapter = new BorderPagerAdapter(
					getChildFragmentManager(),
					((MainActivity) getActivity()).isEnglish());

			// getView is non-null here because onCreateView has already run; the inflated layout
			// must contain R.id.tabs and R.id.pager or these lookups fail.
			SlidingTabLayout tabs = (SlidingTabLayout) getView()
					.findViewById(R.id.tabs);
			ViewPager mPager = (ViewPager) getView().findViewById(R.id.pager);

			mPager.setAdapter(viewpageradapter);
			tabs.setViewPager(mPager);
			tabs.setSelectedIndicatorColors(Color.WHITE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fav_main, container, false);
	}

}
