/*
 * Starts the backend before each test, then drives the launch path under Robolectric. The splash
 * screen must start nothing within 1400 ms of main-looper time. By 1500 ms it must have started
 * MainActivity and be finishing. MainActivity, built from that same intent, must then show a view
 * pager and the terminal-count entry. App.await waits until the pager's adapter is set, and the
 * adapter must hold three pages.
 */
package com.dratavik.wago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void backend() throws Exception {
		App.startBackend();
	}

	@Test
	public void splashOpensMainActivityWithThreeTabs() throws Exception {
		Splash_Act splash = Robolectric.buildActivity(Splash_Act.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(splash).getNextStartedActivity());

		// These extra 100 ms place the splash delay after 1400 ms and no later than 1500 ms;
		// idleFor runs every main-looper task that falls due within the given time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		App.await(() -> main.findViewById(R.id.viewpager) != null
				&& ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertNotNull(main.findViewById(R.id.terminal_count_image));
	}
}
