/*
 * Turns vertical drags at either end of the list into a growing header or footer and reacts when
 * the finger lifts. onTouchEvent measures raw-Y travel between events and divides it by
 * OFFSET_RADIO. The header's pull is stored as the height of its inner container and the footer's
 * as its content's bottom margin; setHeaderHeight and setFooterMargin keep the hints in step.
 * mPullRefreshing and mPullLoading keep the header open and block repeat loads until the owner
 * calls the matching stop method.
 */
package com.dratavik.wago.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavik.wago.R;

/**
 * A ListView with a pull-down header and a load-more footer. Pulling the first item down further
 * than the header's height and letting go calls onRefresh; pulling the last item up by more than
 * PULL_LOAD_MORE_DELTA and letting go, or tapping the footer, calls onLoadMore while loading is
 * enabled. stopRefresh and stopLoadMore put both back.
 */
public class XListView extends ListView {
	/** A pull moves the header by a third less than the finger. */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * This counts pixels of footer bottom margin. A finger travel of 100 px gives 100 / 1.8, about
	 * 55 px, which is just past it.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no touch is being tracked, and the first move after it counts as zero travel.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	private View mHeaderView, mHeaderContainer, mHeaderContent, mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	/**
	 * Set from the release that calls onRefresh until stopRefresh; while it is set the header
	 * stays at its content's height and its hint is left alone.
	 */
	private boolean mPullRefreshing = false;

	private View mFooterView, mFooterContent, mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	/**
	 * Set from startLoadMore until stopLoadMore or setPullLoadEnable; it blocks further onLoadMore
	 * calls and keeps the footer's progress showing.
	 */
	private boolean mPullLoading = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		// The list gives a header of height 0 its full height, so the pull shows through the
		// height of the header's inner container, which its LinearLayout honours.
		mHeaderContainer = (View) mHeaderContent.getParent();
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// The header starts collapsed and is added before any other row, so it is position 0 and
		// getFirstVisiblePosition() == 0 means it is at the top.
		setHeaderHeight(0);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer row is always in the list, but its content stays hidden until
		// setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
		// As the last row, the footer is showing whenever getLastVisiblePosition() == getCount() -
		// 1.
		addFooterView(mFooterView);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Enabling or disabling also drops a load that was never stopped.
		mPullLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		setFooterState(false, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// The flag is cleared first, so setHeaderHeight restores the arrow and the normal
			// hint.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Puts the footer back to its hint with the progress hidden.
			setFooterState(false, false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The value is positive when the finger moves down.
			float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, the header grows on a downward move or resizes in either direction while
			// it is open. Example: from 0, a 90 px pull gives a height of 50.
			if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
				// Keeps the list pinned at the top, so the growing header pushes rows down instead
				// of scrolling.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (footerMargin() > 0 || deltaY < 0)) {
				// Upward travel is negative, so moving 90 px up adds 50 px of margin; moving down
				// shrinks it again.
				setFooterMargin((int) (footerMargin() - deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// Every other action, CANCEL as well as UP, ends the tracking and settles the header
			// or footer.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && headerHeight() > 0) {
				// A refresh starts only when the header is taller than its content's layout
				// height, none is running and a listener is set; otherwise the header simply
				// collapses.
				if (!mPullRefreshing && headerHeight() > mHeaderContent.getLayoutParams().height
						&& mListViewListener != null) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					mHeaderArrow.setVisibility(View.GONE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					mListViewListener.onRefresh();
				}
				// A refreshing header settles at exactly its content's height; any other header
				// springs back to 0.
				setHeaderHeight(mPullRefreshing ? mHeaderContent.getLayoutParams().height : 0);
			} else if (footerMargin() > 0) {
				// A release past 50 px of margin tries to load more; a shorter pull only collapses
				// the footer.
				if (footerMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterMargin(0);
			}
			break;
		}
		// The list still handles every event, so ordinary scrolling and taps work alongside the
		// pull handling.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Does nothing while loading is disabled, a load is running or no listener is set; both a
		// release past the threshold and a tap on the footer come through here.
		if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			setFooterState(false, true);
			mListViewListener.onLoadMore();
		}
	}

	private int headerHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	/** The header's hint says whether letting go now would refresh. */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Negative heights are clamped to 0, so an upward drag can close the header but never
		// shrink it below nothing.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
		if (!mPullRefreshing) {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
			// The hint shows ready under the same test the release uses to start a refresh.
			mHeaderHint.setText(lp.height > mHeaderContent.getLayoutParams().height
					? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
	}

	private int footerMargin() {
		return ((MarginLayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		MarginLayoutParams lp = (MarginLayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
		if (!mPullLoading) {
			// While a load runs, the progress display is left as it is; otherwise the hint turns
			// to ready once the margin passes 50 px.
			setFooterState(lp.bottomMargin > PULL_LOAD_MORE_DELTA, false);
		}
	}

	/**
	 * loading swaps the progress for the hint; the hint text follows ready either way.
	 */
	private void setFooterState(boolean ready, boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(loading ? View.GONE : View.VISIBLE);
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	/**
	 * Told when the user pulls to refresh or asks for the next page.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
