/*
 * Stand-in for afinal's FinalActivity (the afinal library is not served by any registry). Each
 * setContentView injects the fields marked @ViewInject: the field gets findViewById(id), null when
 * the layout has no such view, and a view whose click names a method gets a listener that calls
 * that public method(View) of the activity.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView();
	}

	private void initInjectedView() {
		for (Class<?> type = getClass(); type != FinalActivity.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(this, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view != null && inject.click().length() > 0) {
					setClickListener(view, inject.click());
				}
			}
		}
	}

	private void setClickListener(View view, String methodName) {
		final Method method;
		try {
			method = getClass().getMethod(methodName, View.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException("no public " + methodName + "(View) in " + getClass(), e);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(FinalActivity.this, v);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
							: new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
