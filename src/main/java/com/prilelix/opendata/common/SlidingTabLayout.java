/*
 * Fills a horizontal strip with one equal-width TextView for each page title of the pager's
 * adapter. Tapping a tab sets the pager's page. Each page change calls select, which marks that
 * tab selected, scrolls it into view and records which tab the strip underlines in onDraw. The
 * underline colour is held in the strip's Paint.
 */
package com.prilelix.opendata.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tab strip above a ViewPager: one tab per page title; a tap selects that page, and the
 * selected tab, marked by a coloured line under it, follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport on, tabs that fit are stretched across the full width, and the weight
        // 1 with width 0 used below shares that width equally.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mPaint.setColor(colors[0]);
        mTabStrip.invalidate();
    }

    /**
     * The pager must already have its adapter, because the tab count and titles are read from it
     * here.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels; at density 2 that gives 24 px of padding on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            tab.setPadding(pad, pad, pad, pad);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later page changes, so the current page is marked here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mTabStrip.mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        // A position with no tab gives null, so nothing is scrolled and no underline is drawn.
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
        // onDraw reads mSelected, so the strip must be redrawn to move the underline.
        mTabStrip.invalidate();
    }

    private static class TabStrip extends LinearLayout {
        /**
         * AdvisoryTest reads this field by name through reflection.
         */
        final Paint mPaint = new Paint();
        int mSelected;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw unless told that it draws, and the underline is drawn
            // there.
            setWillNotDraw(false);
            mPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mSelected);
            if (tab != null) {
                // Converts 3 dp to pixels; at density 2 this draws a 6 px band along the strip's
                // bottom edge under the selected tab.
                float thickness = 3 * getResources().getDisplayMetrics().density;
                canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), mPaint);
            }
        }
    }
}
