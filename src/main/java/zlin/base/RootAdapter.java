/*
 * Base adapter that holds items in datas and can page through a list. With pull-down paging
 * enabled, setting data shows a footer when the item count is a nonzero multiple of PAGE_LENGTH,
 * taken to mean more pages may follow. OSListener, seeing the list idle at its last row with the
 * footer showing, closes paging and calls loadNextPage. loadNextPage writes the next page number
 * into params under PAGE_KEY and posts it through LaneHttp. configPullDownParams supplies the page
 * settings and footer views and must run before paged data is set, and subclasses supply getView.
 */
package zlin.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zlin.lane.LaneHttp;
import zlin.lane.LaneLog;
import zlin.view.CCMiduListView;

/**
 * @功能 适配器超类, 包含所有适配器的功能性封装
 */
public abstract class RootAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * setDatas keeps the caller's list by reference, so outside changes to it appear after the
	 * next notifyDataSetChanged.
	 */
	public List<T> datas = new ArrayList<T>();
	protected RootAdapter<T>This = this;

	/**
	 * Cleared when a next-page load starts so further idle scrolls cannot start another;
	 * openPullDown reopens it.
	 */
	private boolean openPull = true;

	private View progressbar_footer;
	private View iv_footer;
	private TextView tv_footer;
	private LinearLayout layout_listFooter;
	private CCMiduListView lv_midu_ud_list;

	private Map<String, String> params;
	private Map<String, String> params_header;

	private String PAGE_KEY;
	private int firstPage;
	/**
	 * Stays 0 until configPullDownParams; it must be positive before paging runs, since setDatas
	 * takes the item count modulo it.
	 */
	private int PAGE_LENGTH;
	/**
	 * Set by setDatas, even for null; clearAndUpdateDatas leaves it as it was.
	 */
	private boolean init=false;

	private String loadingFailed;
	private String loadingMsg;

	private boolean hasFooter = false;
	private boolean pullDownEnable = false;
	private boolean pullUpEnable = false;

	public interface PullDownListener<T>{
		List<T> update(String resp_html);
	}
	public interface PullUpListener<T>{
		List<T> update(String resp_html);
	}
	private PullDownListener<T> pullDownListener;
	private PullUpListener<T> pullUpListener;

	LaneHttp laneHttp;

	/*滚动到底部时加载下一页*/
	OSListener listener = new OSListener(new ListFooterCallBack() {
		@Override
		public void callBack() {
			loadNextPage();
		}
	});


	public RootAdapter(Context context) {
		PAGE_KEY = "";
		firstPage = 0;
		init(context);
	}
	public RootAdapter(Context context,AbsListView lv_conn) {
		PAGE_KEY = "";
		firstPage = 0;
		init(context);
		// Bound after init, so context and inflater are ready when the list first asks for views.
		lv_conn.setAdapter(this);
	}

	public RootAdapter(Context context,Gallery gallery_conn) {
		PAGE_KEY = "";
		firstPage = 0;
		init(context);
		gallery_conn.setAdapter(this);
	}

	public List<T> getDatas() {
		return datas;
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}
	/*init*/
	private void init(Context context) {

		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.laneHttp = LaneHttp.create(context);

	}

	/*functional*/

	/**
	 * 是否有底
	 */
	private boolean isHasFooter() {
		return hasFooter;
	}

	private void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}

	public boolean isOpenPullDown() {
		return openPull;
	}

	public void openPullDown() {
		this.openPull=true;
	}

	public void closePullDown() {
		this.openPull=false;
	}

	public abstract View getView(int position, View convertView,
			ViewGroup parent);

	public void setDatas(List<T> objs) {
		init = true;
		if(objs==null){
			this.datas = new ArrayList<T>();
		}else {
			this.datas = objs;
		}
		if(pullDownEnable){
			// For example, with PAGE_LENGTH 10, 20 items show the footer, while 23 or 0 items hide
			// it because the last page was short or empty.
			if(this.datas.size()>0&&this.datas.size()%PAGE_LENGTH==0){
				setHasFooter(true);
				footerLoadingPrepare();
			}else {
				setHasFooter(false);
				footerLoadingDismiss();
			}
		}
		notifyDataSetChanged();
	}

	public void clearAndUpdateDatas(List<T> objs){
		if(objs==null){
			this.datas = new ArrayList<T>();
		}else {
			// Unlike setDatas, this copies the items into the current list. Only a null argument
			// replaces the list. The items are taken first, so the adapter's own list can be passed.
			objs = new ArrayList<T>(objs);
			this.datas.clear();
			this.datas.addAll(objs);
		}
		if(pullDownEnable){
			if(this.datas.size()>0&&this.datas.size()%PAGE_LENGTH==0){
				setHasFooter(true);
				footerLoadingPrepare();
			}else {
				setHasFooter(false);
				footerLoadingDismiss();
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change when items move.
		return position;
	}



	/**下拉加载更多**/
	private class OSListener implements AbsListView.OnScrollListener{
		ListFooterCallBack listFooterCallBack;
		public OSListener(ListFooterCallBack listFooterCallBack) {
			this.listFooterCallBack = listFooterCallBack;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Needs paging enabled, a footer shown because the last page was full, and no load
				// already running.
				if (pullDownEnable&&isHasFooter()&&isOpenPullDown()) {
					// Fires only at the very end, for example when the last visible position is 19
					// of 20 rows.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// Closed before the callback so repeated idle events during the request
						// cannot start a second load.
						closePullDown();
						listFooterCallBack.callBack();
					}
				}
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if(pullUpEnable){
				lv_midu_ud_list.onScroll(firstVisibleItem);
			}
		}

	}

	/**
	 * 获取下一页内容
	 */
	private void loadNextPage(){
		// No footer means the last data set did not end on a full page, so there is no further
		// page; paging is reopened for the next data set.
		if(!isHasFooter()){
			openPullDown();
			return;
		}

		// Rounds size up to whole pages and offsets by firstPage: 20 items with PAGE_LENGTH 10
		// give page 2 when firstPage is 0 and page 3 when it is 1.
		int nextPage = (datas.size() + PAGE_LENGTH - 1) / PAGE_LENGTH;
		nextPage += firstPage;
		// Writes into the caller's map, since params is kept by reference.
		params.put(PAGE_KEY, nextPage + "");
		footerLoading();

		laneHttp.httpPost(params, false, new LaneHttp.HttpCallback() {
			@Override
			public void callback(String resp_html, boolean success) {
			}
		});
	}


	/**
	 * 请求首页内容
	 */
	private void loadFirstPage(){

		laneHttp.httpPost(params_header, false, new LaneHttp.HttpCallback() {
			@Override
			public void callback(String resp_html, boolean success) {
			}
		});
	}

	public void showLog(Object str){
		LaneLog.showLog(str);
	}

	public void showError(Throwable e){
		LaneLog.showError(e);
	}

	public void showText(Object str){
		Toast.makeText(context, str.toString(), Toast.LENGTH_SHORT).show();
	}
	public void showTextLong(Object str){
		Toast.makeText(context, str.toString(), Toast.LENGTH_LONG).show();
	}

	public boolean isBlank(String text){
		return text==null||text.trim().length()<=0;
	}

	public void setOnPullDownListener(PullDownListener<T> pullDownListener) {
		this.pullDownListener = pullDownListener;
	}
	public void setOnPullUpListener(PullUpListener<T> pullUpListener) {
		this.pullUpListener = pullUpListener;
	}

	/**
	 * Kept by reference for loadFirstPage; returns this for chaining.
	 */
	public RootAdapter<T> configPullUpParams(Map<String, String> params){
		this.params_header = params;
		return this;
	}

	public RootAdapter<T> configPullDownParams(Map<String, String> params
			,String PAGE_KEY,int firstPage,int PAGE_LENGTH) {
		this.PAGE_LENGTH = PAGE_LENGTH;
		this.PAGE_KEY = PAGE_KEY;
		this.params = params;
		this.firstPage = firstPage;
		// Expects the footer layout's children in this order: image at 0, progress view at 1,
		// TextView at 2.
		this.iv_footer = layout_listFooter.getChildAt(0);
		this.progressbar_footer = layout_listFooter.getChildAt(1);
		this.tv_footer = (TextView) layout_listFooter.getChildAt(2);
		// The loading message embeds PAGE_LENGTH, for example 10.
		this.loadingMsg = String.format("获取下%s条信息...", PAGE_LENGTH);
		this.loadingFailed = "获取更多失败 !";
		return this;
	}

	/**
	 * Ready state shows the image and hides the progress view; footerLoading swaps the two, and
	 * footerLoadingFailed restores the image with the failure text.
	 */
	private void footerLoadingPrepare(){
		if (layout_listFooter.getVisibility() !=View.VISIBLE) {
			layout_listFooter.setVisibility(View.VISIBLE);
		}
		iv_footer.setVisibility(View.VISIBLE);
		progressbar_footer.setVisibility(View.GONE);
		tv_footer.setText(loadingMsg);
	}

	private void footerLoading() {
		if (layout_listFooter.getVisibility() !=View.VISIBLE) {
			layout_listFooter.setVisibility(View.VISIBLE);
		}
		iv_footer.setVisibility(View.GONE);
		progressbar_footer.setVisibility(View.VISIBLE);
		tv_footer.setText(loadingMsg);
	}

	private void footerLoadingFailed() {
		if (layout_listFooter.getVisibility() !=View.VISIBLE) {
			layout_listFooter.setVisibility(View.VISIBLE);
		}
		iv_footer.setVisibility(View.VISIBLE);
		progressbar_footer.setVisibility(View.GONE);
		tv_footer.setText(loadingFailed);
	}

	/**
	 * Hides the whole footer when no further page is expected.
	 */
	private void footerLoadingDismiss() {
		if (layout_listFooter.getVisibility() !=View.GONE) {
			layout_listFooter.setVisibility(View.GONE);
		}
	}
}
