/*
 * Shows a contact page of five phone-number text views; tapping any of them opens a confirm dialog
 * showing that number, and confirming starts a direct call to it. The number is read from the
 * view's text when the button is pressed, so the layout text is both the shown label and the
 * dialled number.
 */
package com.dratavik.wago;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Main_Fragment_Contact extends Fragment {

	static Main_Fragment_Contact newInstance(String str) {
		Main_Fragment_Contact newFragment = new Main_Fragment_Contact();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 解析fragment_contact_layout.xml布局
		View view = inflater.inflate(R.layout.fragment_contact_layout,
				container, false);

		TextView contact_phone_num_text1 = (TextView) view
				.findViewById(R.id.contact_phone_num_text1);
		TextView contact_phone_num_text2 = (TextView) view
				.findViewById(R.id.contact_phone_num_text2);
		TextView contact_phone_num_text3 = (TextView) view
				.findViewById(R.id.contact_phone_num_text3);
		TextView contact_phone_num_text4 = (TextView) view
				.findViewById(R.id.contact_phone_num_text4);
		TextView contact_phone_num_text5 = (TextView) view
				.findViewById(R.id.contact_phone_num_text5);

		// All five listeners are the same except for the view passed to callDialog, which each
		// captures from onCreateView.
		contact_phone_num_text1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callDialog(contact_phone_num_text1);
			}
		});

		contact_phone_num_text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callDialog(contact_phone_num_text2);
			}
		});

		contact_phone_num_text3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callDialog(contact_phone_num_text3);
			}
		});

		contact_phone_num_text4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callDialog(contact_phone_num_text4);
			}
		});

		contact_phone_num_text5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				callDialog(contact_phone_num_text5);
			}
		});

		return view;
	}

	/**
	 * The view is final so the positive button's listener can read its text when pressed.
	 */
	protected void callDialog(final TextView view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(view.getText().toString());
		builder.setTitle("呼叫");

		builder.setPositiveButton("呼叫",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						String phoneNum = view.getText().toString();
						// ACTION_CALL dials at once without the dialer screen, and Android allows
						// it only with the CALL_PHONE permission; the text is appended to tel: as
						// it stands, so any spaces or dashes in it go into the URI.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phoneNum));
						startActivity(intent);
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog.
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
