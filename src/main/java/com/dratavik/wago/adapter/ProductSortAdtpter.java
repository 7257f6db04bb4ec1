/*
 * Fills a ListView with one row per category name and marks a single row as selected. setSelectPos
 * stores the position and redraws the list; getView then paints that row white with the selected
 * text colour and every other row with the plain background and text colours. Rows are reused
 * through convertView.
 */
package com.dratavik.wago.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavik.wago.R;

import java.util.ArrayList;

/**
 * The category list: one cell_tv row per name, the selected row highlighted.
 */
public class ProductSortAdtpter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> groups;
	/**
	 * Starting at 0 makes the first name show as selected before any choice is made.
	 */
	private int selectPos = 0;

	public ProductSortAdtpter(Context context, ArrayList<String> groups) {
		this.mContext = context;
		this.groups = groups;
	}

	public void setSelectPos(int position) {
		selectPos = position;
		// Redrawing every visible row removes the highlight from the row that was selected before.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.product_sort_listview_item, parent, false);
		}
		TextView cell_tv = (TextView) convertView.findViewById(R.id.cell_tv);
		cell_tv.setText(groups.get(position));
		// Both colours are set on every call, because a reused row may still carry the highlight
		// of the row it showed last.
		boolean selected = position == selectPos;
		cell_tv.setBackgroundColor(mContext.getResources().getColor(
				selected ? R.color.white : R.color.product_text_bg_color));
		cell_tv.setTextColor(mContext.getResources().getColor(
				selected ? R.color.product_selete_text_color : R.color.product_text_color));
		return convertView;
	}
}
