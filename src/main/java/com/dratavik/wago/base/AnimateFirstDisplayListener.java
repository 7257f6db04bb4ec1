package com.dratavik.wago.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in the first time its URL is shown; later displays of the same URL show at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && !displayedImages.contains(imageUri)) {
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
			displayedImages.add(imageUri);
		}
	}
}
