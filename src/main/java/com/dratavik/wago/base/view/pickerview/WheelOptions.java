/*
 * Builds a linked three-level option picker from three WheelViews found in the given view.
 * setPicker stores the second- and third-level lists, hides a wheel whose list is null, fills
 * wheel one and then fills the lower wheels through refill2, which calls refill3 when it ends.
 * With linkage on, a selection on wheel one runs refill2 and a selection on wheel two runs only
 * refill3; with linkage off the lower wheels always show list 0. setCurrentItems has lasting
 * effect only after setPicker, because setAdapter puts each wheel back to item 0.
 */
package com.dratavik.wago.base.view.pickerview;

import android.view.View;

import com.dratavik.wago.R;

import java.util.List;

/**
 * The three wheels of an OptionsPickerView. Linked, turning the first wheel refills the second and
 * third from the lists of its item, and turning the second refills the third.
 */
public class WheelOptions {
	private final WheelView wv_option1, wv_option2, wv_option3;
	/**
	 * One list of second-wheel items per first-wheel item, indexed by wheel one's position.
	 */
	private List<? extends List<?>> mOptions2Items;
	private List<? extends List<? extends List<?>>> mOptions3Items;
	/**
	 * Read by the listeners through WheelOptions.this, so a later setPicker call also changes the
	 * behaviour of listeners set earlier.
	 */
	private boolean linkage;

	public WheelOptions(View view) {
		wv_option1 = (WheelView) view.findViewById(R.id.options1);
		wv_option2 = (WheelView) view.findViewById(R.id.options2);
		wv_option3 = (WheelView) view.findViewById(R.id.options3);
	}

	public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
			List<? extends List<? extends List<?>>> options3Items, boolean linkage) {
		this.linkage = linkage;
		mOptions2Items = options2Items;
		mOptions3Items = options3Items;
		wv_option1.setAdapter(new ArrayWheelAdapter(options1Items));
		wv_option2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
		wv_option3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
		// Starts both lower wheels at item 0, even though no listener has fired yet.
		refill2(0, 0, 0);
		wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (WheelOptions.this.linkage) {
					// Passing the current positions of wheels two and three lets refill keep them
					// when the new lists are long enough.
					refill2(index, wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
				}
			}
		});
		wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				if (WheelOptions.this.linkage) {
					refill3(wv_option1.getCurrentItem(), index, wv_option3.getCurrentItem());
				}
			}
		});
	}

	/** Fills the second wheel from option1's list, keeping option2 where that list still has it. */
	private void refill2(int option1, int option2, int option3) {
		if (mOptions2Items == null) {
			return;
		}
		List<?> items = mOptions2Items.get(linkage ? option1 : 0);
		wv_option2.setAdapter(new ArrayWheelAdapter(items));
		// Clamps the old position to the new list, e.g. position 4 against a 3-item list gives 2.
		wv_option2.setCurrentItem(Math.min(option2, items.size() - 1));
		// Reads the wheel back instead of passing option2, so wheel three is refilled for the
		// clamped index.
		refill3(option1, wv_option2.getCurrentItem(), option3);
	}

	private void refill3(int option1, int option2, int option3) {
		if (mOptions3Items == null) {
			return;
		}
		// Unlinked, wheel three always shows the first list of the first list.
		List<?> items = linkage ? mOptions3Items.get(option1).get(option2) : mOptions3Items.get(0).get(0);
		wv_option3.setAdapter(new ArrayWheelAdapter(items));
		wv_option3.setCurrentItem(Math.min(option3, items.size() - 1));
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wv_option1.setCyclic(cyclic1);
		wv_option2.setCyclic(cyclic2);
		wv_option3.setCyclic(cyclic3);
	}

	public int[] getCurrentItems() {
		return new int[] { wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem() };
	}

	public void setCurrentItems(int option1, int option2, int option3) {
		wv_option1.setCurrentItem(option1);
		// refill2 sets wheels two and three, clamping option2 and option3 to the lists that belong
		// to option1.
		refill2(option1, option2, option3);
	}
}
