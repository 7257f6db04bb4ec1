/*
 * Shows product categories in one list and a paged product list for the chosen category. At start
 * it loads categories from the server, or from cached JSON when offline, then posts
 * GET_TYPE_LIST_SUCCESS to mHandler. The handler fills the category list and requests page 1 of
 * the first category. Each product response is parsed into the static productList and posted back
 * to the handler, which picks which of the three content layouts is visible. The fields type, page
 * and selectPosition are shared by category clicks, pull-to-refresh and load-more, and decide what
 * the next request asks for.
 */
package com.dratavik.wago;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dratavik.wago.adapter.ProductSortAdtpter;
import com.dratavik.wago.adapter.Product_Adapter;
import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.bean.ProductBean;
import com.dratavik.wago.base.bean.ProductTypeBean;
import com.dratavik.wago.base.callback.HttpDataCallback;
import com.dratavik.wago.base.model.HttpData;
import com.dratavik.wago.base.util.Logger;
import com.dratavik.wago.base.util.NetWorkUtils;
import com.dratavik.wago.base.util.Preferences;
import com.dratavik.wago.base.util.TimeUtil;
import com.dratavik.wago.base.view.XListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 产品介绍
 */
public class ProductIntroduction_Act extends SectActivity implements XListView.IXListViewListener{

	/**
	 * Category names, in the same order as productTypeList, so a row position in the category list
	 * indexes both.
	 */
	private ArrayList<String> groups = new ArrayList<String>();
	private ProductSortAdtpter sortListViewAdapter;
	@ViewInject(id = R.id.product_sort_listview)
	ListView product_sort_listview;
	@ViewInject(id = R.id.product_listview)
	XListView product_listview;
	@ViewInject(id = R.id.product_nothave_layout)
	LinearLayout product_nothave_layout;
	@ViewInject(id = R.id.product_notnetwork_layout)
	LinearLayout product_notnetwork_layout;
	private Product_Adapter productAdapter;
	private List<ProductTypeBean> productTypeList;
	/**
	 * Static and shared: page 1 replaces the list and later pages append to it in place, and
	 * onDestroy sets it to null.
	 */
	public static List<ProductBean> productList;
	/**
	 * Starts at 0, matching the first category that is loaded automatically, so clicking that row
	 * first sends no request.
	 */
	private int selectPosition;
	private String type;
	/**
	 * The current page of type; each request asks for 20 items.
	 */
	private int page = 1;
	private final int GET_TYPE_LIST_SUCCESS = 1;
	private final int GET_PRODUCT_SUCCESS = 2;
	private final int GET_PRODUCT_ERROR = 3;
	/**
	 * The category cell that is currently highlighted; it is reset to the plain colours on the
	 * next click.
	 */
	@ViewInject(id = R.id.cell_tv)
	TextView lastTextView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WagoApplication.getInstance().addActivity(this);
		setContentView(R.layout.product_introduction_layout);
		initView();
	}

	private void initView() {
		product_listview.setPullLoadEnable(true);
		product_listview.setXListViewListener(this);
		// When offline with no cached category text, nothing is loaded and the layouts stay as
		// inflated.
		if(NetWorkUtils.isNetworkConnected(This)) {
			getTypeList();
		}else {
			String productTypeData = Preferences.getProductType(This);
			if(hasText(productTypeData)) {
				productTypeList = JSONArray.parseArray(productTypeData, ProductTypeBean.class);
				Message msg = new Message();
				msg.what = GET_TYPE_LIST_SUCCESS;
				mHandler.sendMessage(msg);
				product_notnetwork_layout.setVisibility(View.VISIBLE);
				product_listview.setVisibility(View.GONE);
				product_nothave_layout.setVisibility(View.GONE);
			}
		}
	}

	public void getTypeList() {
		HttpData.getTypeList(this, new HttpDataCallback<String>() {

			@Override
			public void handComp(String data) {
				// Caches the raw category JSON so a later offline start can rebuild the category
				// list.
				Preferences.setProductType(This, data);
				productTypeList = JSONArray.parseArray(data, ProductTypeBean.class);
				Message msg = new Message();
				msg.what = GET_TYPE_LIST_SUCCESS;
				mHandler.sendMessage(msg);
			}

			@Override
			public void handError(String msg) {
				showText(msg);
			}
		}, true);
	}

	/**
	 * page is final so the callback reports the page it actually requested, even if the page field
	 * changes before the answer arrives.
	 */
	public void getProductList(String type,final int page,boolean isLoading) {
		HttpData.getProductList(this,type+"",page+"","20", new HttpDataCallback<String>() {

			@Override
			public void handComp(String data) {
				Logger.i("data-->" + data);
				// For example, page 3 appends its up to 20 items after the 40 already held, and
				// the adapter sees them through the same list.
				if(page == 1) {
					productList = JSONArray.parseArray(data, ProductBean.class);
				}else {
					List<ProductBean> addproductList = JSONArray.parseArray(data, ProductBean.class);
					productList.addAll(addproductList);
				}
				Message msg = new Message();
				msg.what = GET_PRODUCT_SUCCESS;
				// arg1 lets the handler tell a first page from an appended one.
				msg.arg1 = page;
				mHandler.sendMessage(msg);
			}

			@Override
			public void handError(String msg) {
				Logger.i("msg-->" + msg);
				// The error message carries no page, so the handler decides what to show from the
				// current page field.
				Message msgError = new Message();
				msgError.what = GET_PRODUCT_ERROR;
				mHandler.sendMessage(msgError);
			}
		}, isLoading);
	}

	@SuppressLint("HandlerLeak") Handler mHandler = new Handler(){
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that arrives after the screen is gone has no views left to fill.
			if (isDestroyed()) return;
			switch (msg.what) {
			case GET_TYPE_LIST_SUCCESS:
				// Names keep the server order, so a clicked position maps back to the same
				// ProductTypeBean.
				for (int i = 0; i < productTypeList.size(); i++) {
					groups.add(productTypeList.get(i).getName());
				}
				// the first category is shown initially, so refresh and load-more must use its type
				type = productTypeList.get(0).getType();
				getProductList(type,1,true);
				sortListViewAdapter = new ProductSortAdtpter(This,groups);
				product_sort_listview.setAdapter(sortListViewAdapter);
				setTypeListener();
				break;
			case GET_PRODUCT_SUCCESS:
				product_nothave_layout.setVisibility(View.GONE);
				product_notnetwork_layout.setVisibility(View.GONE);
				product_listview.setVisibility(View.VISIBLE);
				// A first page gets a new adapter over the new productList; an appended page is
				// already in the adapter's list, so the list keeps its scroll position.
				if (msg.arg1 > 1 && productAdapter != null) {
					productAdapter.notifyDataSetChanged();
				} else {
					productAdapter = new Product_Adapter(This, productList);
					product_listview.setAdapter(productAdapter);
				}
				break;
			case GET_PRODUCT_ERROR:
				// A failed first page shows the empty layout. On a later page the failure is taken
				// as the end of the data, and page is stepped back so the next load-more asks for
				// the same page again, e.g. 3 back to 2.
				if(page == 1) {
					product_nothave_layout.setVisibility(View.VISIBLE);
					product_listview.setVisibility(View.GONE);
					product_notnetwork_layout.setVisibility(View.GONE);
				} else {
					showText("没有更多产品了...");
					page -= 1;
				}
				break;
			}
		};
	};

	private void setTypeListener() {
		product_sort_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicking the selected category again sends no request, but the row is still
				// restyled below.
				if(selectPosition != position) {
					type = productTypeList.get(position).getType();
					page = 1;
					if(NetWorkUtils.isNetworkConnected(This)) {
						getProductList(type, page, true);
					}else {
						// Offline, the category list is rebuilt from cache and only the no-network
						// layout is shown; page has already been reset to 1.
						String productTypeData = Preferences.getProductType(This);
						productTypeList = JSONArray.parseArray(productTypeData, ProductTypeBean.class);
						product_notnetwork_layout.setVisibility(View.VISIBLE);
						product_listview.setVisibility(View.GONE);
						product_nothave_layout.setVisibility(View.GONE);
					}
					selectPosition = position;
				}
				// Scrolls the clicked category to the top of the list over 300 ms.
				product_sort_listview.smoothScrollToPositionFromTop(position, 0, 300);
				// Clears the previous highlight. With no previous cell, the first visible row is
				// taken as the highlighted one.
				if(lastTextView != null) {
					lastTextView.setBackgroundColor(getResources().getColor(R.color.product_text_bg_color));
					lastTextView.setTextColor(getResources().getColor(R.color.product_text_color));
				}else {
					lastTextView = (TextView) product_sort_listview.getChildAt(0);
					lastTextView.setBackgroundColor(getResources().getColor(R.color.product_text_bg_color));
					lastTextView.setTextColor(getResources().getColor(R.color.product_text_color));
				}
				view.setBackgroundColor(getResources().getColor(R.color.white));
				((TextView)view).setTextColor(getResources().getColor(R.color.product_selete_text_color));
				// Records the selection in the adapter as well as in the row views.
				sortListViewAdapter.setSelectPos(position);
				lastTextView = (TextView) view;
			}
		});
	}

	@Override
	protected void initialHeader(TextView text_left, TextView text_title,
			TextView text_right) {
		super.initialHeader(text_left, text_title, text_right);
		text_title.setText("产品介绍");
	}

	@Override
	public void onLoad() {
		
	}

	@Override
	public void onRefresh() {
		Logger.i("hlk","刷新列表");
		// Refresh always restarts at page 1 of the current category and shows no loading dialog.
		page = 1;
		getProductList(type, page, false);
		// Runs right after the request is issued, so the header and footer indicators stop without
		// waiting for the callback.
		onLoadStop();
	}

	@Override
	public void onLoadMore() {
		Logger.i("hlk","加载列表");
		// The page is advanced before the request; GET_PRODUCT_ERROR steps it back when the load
		// fails.
		page += 1;
		getProductList(type, page, false);
		onLoadStop();
	}
	
	public void onLoadStop() {
		product_listview.stopRefresh();
        product_listview.stopLoadMore();
        product_listview.setRefreshTime(TimeUtil.getTime());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a key repeat finishes the screen with the slide-out
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Views and lists are released here, and mHandler checks isDestroyed so late answers do
		// not touch them.
		super.onDestroy();
		lastTextView = null;
		product_sort_listview =  null;
		product_listview = null;
		product_nothave_layout = null;
		product_notnetwork_layout = null;
		groups = null;
		sortListViewAdapter = null;
		productAdapter = null;
		productList = null;
		productTypeList = null;
	}
}
