/*
 * Flattens the titles and section adapters into one run of positions, where each section takes its
 * own count plus one. getItem, getItemViewType and getView all walk the sections and subtract
 * those spans until the position lands inside one.
 */
package com.prilelix.opendata.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sections one after another: each section's title row, then the rows of its own adapter.
 * Title rows are not enabled, so they can't be tapped. View type 0 is the title row; each section
 * adapter's own types follow, shifted past those of the sections before it.
 */
public class SeparatedListAdapter extends BaseAdapter {
	/**
	 * The title at index s belongs to sections.get(s), and addSection appends to both lists so the
	 * indices stay paired.
	 */
	private final ArrayAdapter<String> headers;
	private final List<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context, int headerLayout, int titleViewId) {
		headers = new ArrayAdapter<String>(context, headerLayout, titleViewId);
	}

	public void addSection(String title, Adapter adapter) {
		headers.add(title);
		sections.add(adapter);
	}

	@Override
	public Object getItem(int position) {
		// With sections of 2 and 3 rows, position 0 is a title, 1-2 are the first section, 3 is a
		// title and 4-6 are the second section. For position 4 the first span is skipped, leaving
		// 4 - 3 = 1, which is item 0 of the second section. A position past the end gives null.
		for (int s = 0; s < sections.size(); s++) {
			Adapter adapter = sections.get(s);
			if (position == 0)
				return headers.getItem(s);
			if (position <= adapter.getCount())
				return adapter.getItem(position - 1);
			position -= adapter.getCount() + 1;
		}
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections)
			total += adapter.getCount() + 1;
		return total;
	}

	/**
	 * ListView reads this count once, when the adapter is set, so all sections should be added
	 * before then.
	 */
	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections)
			total += adapter.getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Title rows are type 0. If the first section has 2 types, the second section's types
		// start at 3. A position past the end returns -1.
		int type = 1;
		for (Adapter adapter : sections) {
			if (position == 0)
				return 0;
			if (position <= adapter.getCount())
				return type + adapter.getItemViewType(position - 1);
			position -= adapter.getCount() + 1;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int s = 0; s < sections.size(); s++) {
			Adapter adapter = sections.get(s);
			if (position == 0)
				return headers.getView(s, convertView, parent);
			if (position <= adapter.getCount())
				return adapter.getView(position - 1, convertView, parent);
			position -= adapter.getCount() + 1;
		}
		return null;
	}
}
