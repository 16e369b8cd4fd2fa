/*
 * Supplies one DetailsFragment per detail tab for a single advisory, with tab titles in English or
 * French. The page count is the length of the English title array, so the French array must be at
 * least as long. setPrimaryItem keeps the page now shown in mCurrentFragment, which is public for
 * other code to read.
 */
package com.prilelix.opendata.adapters;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.fragments.DetailsFragment;
import com.prilelix.opendata.objects.Advisory;

public class FavPagerAdapter extends FragmentPagerAdapter {
	private static final int PAGE_COUNT = Utility.DETAIL_EN_TITLE.length;
	public Fragment mCurrentFragment;
	public Advisory advisory;
	public boolean isEnglish;

	public FavPagerAdapter(FragmentManager fm, Advisory advisory,
			boolean isEnglish) {
		super(fm);
		this.advisory = advisory;
		this.isEnglish = isEnglish;
	}

	@Override
	public Fragment getItem(int index) {
		// Builds a fresh fragment for this index, always for the same advisory;
		// FragmentPagerAdapter calls this only when it holds no fragment for that page yet.
		return DetailsFragment.newInstance(index, advisory);

	}

	@Override
	public CharSequence getPageTitle(int position) {
		return isEnglish ? Utility.DETAIL_EN_TITLE[position]
				: Utility.DETAIL_FR_TITLE[position];
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (mCurrentFragment != object) {
			mCurrentFragment = (Fragment) object;

		}
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped instead of being passed to the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
