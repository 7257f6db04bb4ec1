/*
 * Binds a list of ResultBean items to rows of ter_result_list_item, showing each item's name,
 * number and count as text. Child views are cached in a HolderView kept as the row's tag so
 * recycled rows skip the lookups. The list is held by reference, and its size is the row count.
 */
package com.dratavik.wago.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavik.wago.R;
import com.dratavik.wago.base.bean.ResultBean;

import java.util.List;

public class Result_Adapter extends BaseAdapter {
    private Context mContext;
    private List<ResultBean> resultList;

    public Result_Adapter(Context context, List<ResultBean> resultList) {
        mContext = context;
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows.
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    class HolderView {
        TextView custom_name;
        TextView custom_num;
        TextView custom_count;
    }

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Only a freshly inflated row needs its views looked up; a recycled row carries its holder
        // in the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.ter_result_list_item, parent, false);
            holderView.custom_num = (TextView) convertView
                    .findViewById(R.id.result_num);
            holderView.custom_count = (TextView) convertView
                    .findViewById(R.id.result_count);
            holderView.custom_name = (TextView) convertView
                    .findViewById(R.id.result_name);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.custom_name.setText(resultList.get(position)
                .getName());
        // Both numbers are appended to "" so setText receives text; if either getter returns an
        // int, a bare int would be read as a resource id.
        holderView.custom_num.setText(resultList.get(position).getNum()
                + "");
        holderView.custom_count.setText(resultList.get(position).getCount()
                + "");
        return convertView;
    }
}
