package com.dratavik.wago;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.dratavik.wago.base.SectActivity;

/**
 * 启动界面
 */
public class Splash_Act extends SectActivity{
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_layout);
		WagoApplication.getInstance().addActivity(this);
		// After 1500 ms MainActivity opens and the splash finishes, so back does not return to it.
		// Leaving the splash earlier cancels it in onDestroy.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(MainActivity.class);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		}, 1500);
	}
	
	@Override
	public void onLoad() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
}
