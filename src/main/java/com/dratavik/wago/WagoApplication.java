package com.dratavik.wago;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's Application: sets up ImageLoader and holds the open screens so that exit() can close
 * them all.
 */
public class WagoApplication extends Application {
	private static WagoApplication instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	public static WagoApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every screen that was added; the process itself is left to the system.
	 */
	public static void exit() {
		for (Activity activity : instance.activityList) {
			activity.finish();
		}
		instance.activityList.clear();
	}
}
