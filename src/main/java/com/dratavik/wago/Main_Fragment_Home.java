/*
 * Builds the home page from fragment_home_layout and wires its two images. A tap on the first
 * starts Terminal_Act and a tap on the second starts ProductIntroduction_Act, both through open(),
 * which starts the screen and then applies the push_left animation pair. newInstance gives the
 * fragment an empty argument bundle.
 */
package com.dratavik.wago;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页: one entry opens the terminal calculator, the other the product catalogue.
 */
public class Main_Fragment_Home extends Fragment {

	static Main_Fragment_Home newInstance(String str) {
		Main_Fragment_Home newFragment = new Main_Fragment_Home();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
		view.findViewById(R.id.terminal_count_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(Terminal_Act.class);
			}
		});
		view.findViewById(R.id.product_introduction_image).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(ProductIntroduction_Act.class);
			}
		});
		return view;
	}

	private void open(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
		// This must follow startActivity, because overridePendingTransition only applies to the
		// transition just requested; getActivity() is set here because the click comes from this
		// fragment's own attached view.
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
