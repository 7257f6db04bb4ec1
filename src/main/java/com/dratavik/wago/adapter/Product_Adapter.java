/*
 * Lays out products two per list row, each slot showing an image and a name. Row p shows products
 * 2p and 2p+1; for an odd count the last row hides its second slot. Tapping either image opens
 * ProductDetails_Act with that product's flat list index as the "position" extra. The context
 * passed in must be an Activity, since the click handlers cast it to set the transition animation.
 */
package com.dratavik.wago.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavik.wago.ProductDetails_Act;
import com.dratavik.wago.R;
import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.bean.ProductBean;
import com.dratavik.wago.base.view.RoundAngleImageView;

import java.util.List;

public class Product_Adapter extends BaseAdapter {
    private Context mContext;
    private List<ProductBean> productList;


    public Product_Adapter(Context context, List<ProductBean> productList) {
        this.mContext = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // Row count is the product count divided by two, rounded up: 5 products give 5/2+1 = 3
        // rows, 4 give 2, 0 give 0.
        return productList.size() % 2 == 1 ? productList.size() / 2 + 1 : productList.size() / 2;
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HolderView {
        RoundAngleImageView photo_image, photo_image2;
        RelativeLayout photo_layout2;
        TextView title_text, title_text2;

    }

    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.product_listview_item, parent, false);
            holderView.photo_image = (RoundAngleImageView) convertView.findViewById(R.id.product_photo_image1);
            holderView.title_text = (TextView) convertView
                    .findViewById(R.id.product_photo_text1);
            holderView.photo_layout2 = (RelativeLayout) convertView.findViewById(R.id.works_photo_more_photo_layout2);
            holderView.photo_image2 = (RoundAngleImageView) convertView.findViewById(R.id.product_photo_image2);
            holderView.title_text2 = (TextView) convertView
                    .findViewById(R.id.product_photo_text2);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Row p always starts with product 2p; with 5 products, row 2 shows index 4 and nothing
        // else.
        SectActivity.imageLoad(holderView.photo_image, productList.get(position * 2).getImage());
        holderView.title_text.setText(productList.get(position * 2)
                .getName());
        // With 5 products lastIndex is 4, so only row 2 (2*2 == 4) takes the hidden branch.
        int lastIndex = productList.size() - 1;

        // Each row shows two products; hide the second slot when the row holds only the last odd item
        if (position * 2 == lastIndex) {
            // INVISIBLE rather than GONE keeps the second slot's space in the layout.
            holderView.photo_layout2.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set again because a recycled row may have been hidden by an earlier
            // odd last row.
            holderView.photo_layout2.setVisibility(View.VISIBLE);
            SectActivity.imageLoad(holderView.photo_image2, productList.get(position * 2 + 1).getImage());
            holderView.title_text2.setText(productList.get(position * 2 + 1)
                    .getName());
        }
        // Listeners are reattached on every bind so they capture this call's position rather than
        // the one the recycled row was built for.
        holderView.photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetails_Act.class);
                // The extra is the flat index: for row 1 the first image sends 2 and the second
                // sends 3.
                intent.putExtra("position", position * 2);
                // The cast to Activity fails with a ClassCastException if the adapter was built
                // with a non-Activity context.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        holderView.photo_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetails_Act.class);
                intent.putExtra("position", position * 2 + 1);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return convertView;
    }
}
