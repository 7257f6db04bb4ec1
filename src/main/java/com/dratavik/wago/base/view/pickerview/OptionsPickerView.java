/*
 * Puts a wheel picker into BasePickerView's sliding panel. It inflates pickerview_options into
 * contentContainer and hands item lists, starting positions and cycling flags to a WheelOptions
 * built on the wheel area. The object listens to both buttons: submit reads the wheels' current
 * positions and reports them, and every click ends in dismiss().
 */
package com.dratavik.wago.base.view.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavik.wago.R;

import java.util.ArrayList;

/**
 * A bottom panel with up to three linked wheels, a title, 取消 (close) and 确定 (hand the three
 * positions to the listener, then close).
 */
public class OptionsPickerView extends BasePickerView implements View.OnClickListener {
	private final WheelOptions wheelOptions;
	private final View btnSubmit;
	private final TextView tvTitle;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		super(context);
		// Inflated directly into contentContainer, so the wheels and buttons move with the base
		// class's slide animations.
		LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
		btnSubmit = contentContainer.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		contentContainer.findViewById(R.id.btnCancel).setOnClickListener(this);
		tvTitle = (TextView) contentContainer.findViewById(R.id.tvTitle);
		wheelOptions = new WheelOptions(contentContainer.findViewById(R.id.optionspicker));
	}

	public void setPicker(ArrayList<?> options1Items, ArrayList<? extends ArrayList<?>> options2Items,
			ArrayList<? extends ArrayList<? extends ArrayList<?>>> options3Items, boolean linkage) {
		wheelOptions.setPicker(options1Items, options2Items, options3Items, linkage);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		wheelOptions.setCurrentItems(option1, option2, option3);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Only submit reports, using positions read at click time; cancel, or submit with no
		// listener set, just closes.
		if (v == btnSubmit && optionsSelectListener != null) {
			int[] optionsCurrentItems = wheelOptions.getCurrentItems();
			optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1],
					optionsCurrentItems[2]);
		}
		// dismiss() comes after the callback, so the listener runs while the panel is still on
		// screen.
		dismiss();
	}

	/**
	 * With null, submit behaves like cancel.
	 */
	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}
}
