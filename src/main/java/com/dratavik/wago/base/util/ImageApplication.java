package com.dratavik.wago.base.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image options shared by screens that call ImageLoader directly: cached in memory and on disk.
 */
public class ImageApplication {
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
}
