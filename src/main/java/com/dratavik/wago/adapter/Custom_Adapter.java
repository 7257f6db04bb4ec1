/*
 * Binds a list of CustomBean items to rows of ter_custom_count_list_item, showing each item's name
 * and number. Each row's child views are looked up once and cached in a HolderView stored as the
 * row's tag, so recycled rows skip findViewById. The adapter keeps the caller's list reference, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.dratavik.wago.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavik.wago.R;
import com.dratavik.wago.base.bean.CustomBean;

import java.util.List;

public class Custom_Adapter extends BaseAdapter {
    private Context mContext;
    private List<CustomBean> customList;

    public Custom_Adapter(Context context, List<CustomBean> customlist) {
        this.mContext = context;
        this.customList = customlist;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields zero rows.
        return customList.size();
    }

    @Override
    public Object getItem(int position) {
        return customList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    class HolderView {
        TextView custom_name;
        TextView custom_num;
        ImageView custom_cut, custom_add;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder attached; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ter_custom_count_list_item, parent, false);
            holderView.custom_num = (TextView) convertView
                    .findViewById(R.id.custom_layout_num);
            holderView.custom_cut = (ImageView) convertView
                    .findViewById(R.id.custom_layout_cut);
            holderView.custom_add = (ImageView) convertView
                    .findViewById(R.id.custom_layout_add);
            holderView.custom_name = (TextView) convertView
                    .findViewById(R.id.custom_layout_name);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.custom_name.setText(customList.get(position)
                .getName());
        // Concatenating with "" turns the number into text; if getNum returns an int, passing it
        // straight to setText would be read as a string resource id.
        holderView.custom_num.setText(customList.get(position).getNum()
                + "");
        return convertView;
    }
}
