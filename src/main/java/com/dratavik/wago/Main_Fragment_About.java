/*
 * Shows the about page: inflates its layout, fills the text with the introduce string cached in
 * Preferences and sets the logo image from the cached logo URL or a bundled drawable. It only
 * reads stored values, so its content is whatever MainActivity's params request last saved.
 */
package com.dratavik.wago;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavik.wago.base.SectActivity;
import com.dratavik.wago.base.util.Logger;
import com.dratavik.wago.base.util.NetWorkUtils;
import com.dratavik.wago.base.util.Preferences;

public class Main_Fragment_About extends Fragment {
	/**
	 * Log tag for the onCreateView trace.
	 */
	private static final String TAG = "TestFragment";
	
	static Main_Fragment_About newInstance(String str) {
		Main_Fragment_About newFragment = new Main_Fragment_About();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, TAG+"-----onCreateView");
		View view = inflater.inflate(R.layout.fragment_about_layout, container, false);
		TextView about_contact_text = (TextView) view.findViewById(R.id.about_contact_text);
		ImageView contact_us_logo = (ImageView) view.findViewById(R.id.contact_us_logo);
		String introduce = Preferences.getIntroduce(getActivity());
		String logo = Preferences.getLogo(getActivity());
		Logger.i("logo---->"+logo);
		// The logo URL is loaded only when a logo is cached and a network is connected. In every
		// other case the bundled about_logo is shown.
		if (SectActivity.hasText(logo)) {
			if (NetWorkUtils.isNetworkConnected(getActivity())) {
				SectActivity.imageLoad(contact_us_logo, logo);
			} else {
				contact_us_logo.setBackgroundResource(R.drawable.about_logo);
			}
		} else {
			contact_us_logo.setBackgroundResource(R.drawable.about_logo);
		}
		
		// The introduce text comes straight from the cache with no fallback, unlike the logo.
		about_contact_text.setText(introduce);
		return view;
	}
}
