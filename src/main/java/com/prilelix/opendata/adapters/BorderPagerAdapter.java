/*
 * Supplies one BorderTimeFragment per tab, created from its index, and picks each tab title from
 * the English or French title array according to the flag set at construction.
 */
package com.prilelix.opendata.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.fragments.BorderTimeFragment;

/**
 * Pages through the border wait time tabs: page 0 traveller, page 1 commercial, titled in the
 * current language.
 */
public class BorderPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The count comes from the English titles, so the French array must be at least as long.
	 */
	private static final int PAGE_COUNT = Utility.BORDER_EN_TITLE.length;
	public boolean isEnglish;

	public BorderPagerAdapter(FragmentManager fm, boolean isEnglish) {
		super(fm);
		this.isEnglish = isEnglish;
	}

	@Override
	public Fragment getItem(int index) {
		// FragmentPagerAdapter asks for a page only when the FragmentManager holds none for that
		// page yet.
		return BorderTimeFragment.newInstance(index);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return isEnglish ? Utility.BORDER_EN_TITLE[position]
				: Utility.BORDER_FR_TITLE[position];
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
