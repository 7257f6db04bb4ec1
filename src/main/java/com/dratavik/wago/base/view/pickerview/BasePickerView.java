/*
 * Shows a panel as an overlay that show() adds to the activity's content frame and that dismiss()
 * removes after its slide-out animation ends. Whether it is showing is read from whether the root
 * has a parent; the dismissing flag covers the gap between the start of the out animation and the
 * removal. Subclasses inflate their views into contentContainer, the view both animations run on.
 */
package com.dratavik.wago.base.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dratavik.wago.R;

/**
 * A panel that slides up from the bottom over the activity's content; a tap on the dimmed area
 * above it, or dismiss(), slides it out again.
 */
public class BasePickerView {
	protected final Context context;
	protected final ViewGroup contentContainer;
	private final ViewGroup decorView;
	private final ViewGroup rootView;
	private final Animation inAnim, outAnim;
	private OnDismissListener onDismissListener;
	/**
	 * Set while the out animation runs and cleared by the posted removal, so further dismiss calls
	 * in that window do nothing.
	 */
	private boolean dismissing;

	public BasePickerView(Context context) {
		this.context = context;
		// The context must be an Activity, or this cast fails; attaching to android.R.id.content
		// puts the overlay over the content area only.
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		// Inflating with the content frame as parent but without attaching gives the root layout
		// params for that frame, while show() decides when it appears.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
		contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
		inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
		outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
		// The listener returns false, so the touch is not consumed; any DOWN that reaches this
		// container starts a dismiss.
		rootView.findViewById(R.id.outmost_container).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dismiss();
				}
				return false;
			}
		});
	}

	public void show() {
		// A view that already has a parent cannot be added again, so a second show() returns here.
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
		// Only the content container slides in; the rest of the overlay appears at once.
		contentContainer.startAnimation(inAnim);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		if (dismissing || !isShowing()) {
			return;
		}
		dismissing = true;
		outAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The removal waits for a later main-thread pass instead of running inside the
				// animation callback, which is called while drawing.
				decorView.post(new Runnable() {
					@Override
					public void run() {
						decorView.removeView(rootView);
						// The flag is cleared only after removal, and the listener is told last,
						// when the overlay is gone.
						dismissing = false;
						if (onDismissListener != null) {
							onDismissListener.onDismiss(BasePickerView.this);
						}
					}
				});
			}
		});
		contentContainer.startAnimation(outAnim);
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}
}
