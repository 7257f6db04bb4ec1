/*
 * Draws five rows of adapter items, with the middle row in its own colour between two divider
 * lines, and turns a touch drag into a pixel offset from the item that was centred when the drag
 * began. positionAt turns initPosition plus that offset, rounded to whole rows, into an index. It
 * wraps the index when looping (the default) and clamps it otherwise, and both getCurrentItem and
 * onDraw use it. Any touch action other than down or move folds the offset into initPosition and
 * tells the listener. setAdapter and setCurrentItem reset the offset to zero.
 */
package com.dratavik.wago.base.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratavik.wago.R;

/**
 * A wheel of items turned by dragging it up or down. On release it settles on the item nearest
 * the middle, which is the current item, and tells its OnItemSelectedListener. Without cycling it
 * stops at the first and last items; with cycling it wraps round.
 */
public class WheelView extends View {
	/**
	 * onMeasure makes the view five rows tall, and onDraw draws rows -2 to 2 around the middle.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private boolean isLoop = true;
	/** The item in the middle before the current drag. */
	private int initPosition;
	/** How far the current drag has turned the wheel, in pixels; positive turns to later items. */
	private float totalScrollY;
	/**
	 * Raw screen Y of the previous touch event, so movement of the view itself does not count as a
	 * drag.
	 */
	private float lastY;

	private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintIndicator = new Paint();
	/**
	 * Two text sizes per row, e.g. 16px text gives 32px rows and a 160px tall view.
	 */
	private final int itemHeight;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = getResources().getDimension(R.dimen.pickerview_textsize);
		paintOuterText.setTextSize(textSize);
		paintOuterText.setTextAlign(Paint.Align.CENTER);
		paintOuterText.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_out));
		// Copies size and alignment from the outer paint before giving the centre paint its own
		// colour.
		paintCenterText.set(paintOuterText);
		paintCenterText.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
		paintIndicator.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_divider));
		itemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Puts a new adapter on item 0, so a position from the previous list is not carried over.
		setCurrentItem(0);
	}

	public void setCyclic(boolean cyclic) {
		isLoop = cyclic;
	}

	public void setCurrentItem(int currentItem) {
		initPosition = currentItem;
		// With the offset at zero, getCurrentItem returns currentItem itself when it is in range,
		// and a wrapped or clamped value otherwise.
		totalScrollY = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return positionAt(totalScrollY);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	/** The item in the middle when the wheel has turned by scrollY. */
	private int positionAt(float scrollY) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return 0;
		}
		// E.g. itemHeight 32, initPosition 3, scrollY 50: round(1.56) is 2, giving 5. With 4 items
		// this wraps to 1 when looping and clamps to 3 otherwise.
		int position = initPosition + Math.round(scrollY / itemHeight);
		// The double modulo keeps negatives in range, e.g. -1 with 4 items gives 3.
		return isLoop ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			// Stops parent views from taking over the drag once it has begun here.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up lowers rawY, so the offset grows toward later items.
			totalScrollY += lastY - event.getRawY();
			lastY = event.getRawY();
			if (!isLoop && adapter != null) {
				// The bounds are the offsets that centre item 0 and the last item, e.g.
				// initPosition 2 of 5 items with 32px rows allows -64 to 64.
				float top = -initPosition * itemHeight;
				float bottom = (adapter.getItemsCount() - 1 - initPosition) * itemHeight;
				totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
			}
			invalidate();
			break;
		default:
			// setCurrentItem snaps to the nearest row and clears the offset, so initPosition holds
			// the settled index that the listener receives.
			setCurrentItem(positionAt(totalScrollY));
			if (onItemSelectedListener != null) {
				onItemSelectedListener.onItemSelected(initPosition);
			}
			break;
		}
		// Claiming every event keeps the move and up events of the drag coming to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the offered width but always asks for five rows of height.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		// The part of the offset beyond whole rows, e.g. 50 with 32px rows gives 50 - 64 = -14, so
		// rows are drawn 14px lower.
		float offset = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
		int middle = positionAt(totalScrollY);
		// Half of ascent plus descent, which is negative. Subtracting it moves the text down so it
		// is centred on y rather than sitting on it.
		float textShift = (paintCenterText.descent() + paintCenterText.ascent()) / 2;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = middle + i;
			if (isLoop) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight - offset;
			canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y - textShift,
					i == 0 ? paintCenterText : paintOuterText);
		}
		// The dividers lie half a row above and below the centre and frame the middle row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintIndicator);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintIndicator);
	}
}
