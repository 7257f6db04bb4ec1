/*
 * Tests MainActivity's tabs, the server params it fetches and caches in Preferences, its home
 * entries, the about page's logo and text, call confirmation and exiting with a double back press.
 * The backend is started before and after each test because some tests stop it. Most tests store
 * an introduce first, so the pager is built without waiting for the network.
 */
package com.dratavik.wago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavik.wago.base.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void backend() throws Exception {
		App.startBackend();
	}

	@After
	public void backendUp() throws Exception {
		App.startBackend();
	}

	private static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.viewpager);
	}

	private static int tabIcon(MainActivity main, int id) {
		// Reads which drawable resource a tab's background was created from.
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tappingATabShowsItsPageAndHighlightsOnlyIt() throws Exception {
		// A cached introduce lets the pager be filled without waiting for the network.
		Preferences.setIntroduce(context, "cached");
		MainActivity main = App.launch(MainActivity.class);
		int[][] expected = {
				{ R.drawable.tab_home_down, R.drawable.tab_wago, R.drawable.tab_contact },
				{ R.drawable.tab_home, R.drawable.tab_wago_down, R.drawable.tab_contact },
				{ R.drawable.tab_home, R.drawable.tab_wago, R.drawable.tab_contact_down } };
		int[] tabs = { R.id.guid1_layout, R.id.guid2_layout, R.id.guid3_layout };
		// Goes 2, 1, 0 so every tap moves away from the page shown before it, starting from page
		// 0.
		for (int page : new int[] { 2, 1, 0 }) {
			main.findViewById(tabs[page]).performClick();
			App.idle();
			assertEquals(page, pager(main).getCurrentItem());
			assertEquals(expected[page][0], tabIcon(main, R.id.guid1_image));
			assertEquals(expected[page][1], tabIcon(main, R.id.guid2_image));
			assertEquals(expected[page][2], tabIcon(main, R.id.guid3_image));
		}
	}

	@Test
	public void paramsAreCachedAndThePagerWaitsForThemOnlyWithoutACachedIntroduce() throws Exception {
		// With the backend down and requests held, the pager has no adapter until the request
		// ends.
		App.stopBackend();
		PausedExecutorService requests = App.holdRequests();
		MainActivity offline = App.launch(MainActivity.class);
		App.idle();
		assertNull(pager(offline).getAdapter());
		offline.findViewById(R.id.guid3_layout).performClick();
		// The held requests fail, and the pager is filled after the failure anyway.
		requests.runAll();
		App.await(() -> pager(offline).getAdapter() != null);
		// Gives AsyncTask its normal executor back for the rest of the test.
		ShadowPausedAsyncTask.overrideExecutor(null);

		App.startBackend();
		MainActivity online = App.launch(MainActivity.class);
		// Online, the fetched params are stored in Preferences, as the checks below show.
		App.await(() -> pager(online).getAdapter() != null);
		assertEquals("021-55550100", Preferences.getPhone(context));
		assertEquals("service@wago.example", Preferences.getEmail(context));
		assertEquals("http://game.example/", Preferences.getGameUrl(context));
		assertEquals("http://vote.example/", Preferences.getVoteUrl(context));
		assertTrue(Preferences.getIntroduce(context).startsWith("万可电子"));
		assertEquals("http://127.0.0.1:18836/img/320x160/logo.png", Preferences.getLogo(context));

		App.stopBackend();
		MainActivity cached = App.launch(MainActivity.class);
		// The introduce cached by the previous launch fills the pager at once, so no await is
		// needed even with the backend down.
		assertNotNull(pager(cached).getAdapter());
	}

	@Test
	public void homeEntriesOpenTheCalculatorAndTheCatalogue() throws Exception {
		Preferences.setIntroduce(context, "cached");
		MainActivity main = App.launch(MainActivity.class);
		main.findViewById(R.id.terminal_count_image).performClick();
		assertEquals(Terminal_Act.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.product_introduction_image).performClick();
		assertEquals(ProductIntroduction_Act.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheIntroduceAndTheLogoOnlyWhenOnlineWithALogo() throws Exception {
		Preferences.setIntroduce(context, "关于万可");
		Preferences.setLogo(context, "http://127.0.0.1:18836/img/320x160/logo.png");
		MainActivity online = App.launch(MainActivity.class);
		ImageView logo = (ImageView) online.findViewById(R.id.contact_us_logo);
		// When online with a logo URL, the downloaded image (320 wide) is shown and no default
		// background is set.
		App.await(() -> logo.getDrawable() != null && logo.getDrawable().getIntrinsicWidth() == 320);
		assertNull(logo.getBackground());

		App.stopBackend();
		Preferences.setIntroduce(context, "关于万可");
		// With no logo URL the cached introduce text is still shown, over the default about_logo
		// background.
		Preferences.setLogo(context, "");
		MainActivity noLogo = App.launch(MainActivity.class);
		assertEquals("关于万可", ((TextView) noLogo.findViewById(R.id.about_contact_text)).getText().toString());
		assertEquals(R.drawable.about_logo, shadowOf(((ImageView) noLogo.findViewById(R.id.contact_us_logo))
				.getBackground()).getCreatedFromResId());

		Preferences.setLogo(context, "http://127.0.0.1:18836/img/320x160/logo.png");
		// Offline, even a stored logo URL falls back to the default background, with no image.
		App.goOffline();
		MainActivity offline = App.launch(MainActivity.class);
		assertEquals(R.drawable.about_logo, shadowOf(((ImageView) offline.findViewById(R.id.contact_us_logo))
				.getBackground()).getCreatedFromResId());
		assertNull(((ImageView) offline.findViewById(R.id.contact_us_logo)).getDrawable());
	}

	@Test
	public void tappingANumberAsksBeforeCallingIt() throws Exception {
		Preferences.setIntroduce(context, "cached");
		MainActivity main = App.launch(MainActivity.class);
		main.findViewById(R.id.guid3_layout).performClick();
		App.idle();
		main.findViewById(R.id.contact_phone_num_text4).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's message shows the tapped number; Cancel closes it without starting
		// anything.
		assertEquals("呼叫", shadowOf(dialog).getTitle().toString());
		assertEquals("021-55550104", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.contact_phone_num_text2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming starts an ACTION_CALL intent with a tel: URI of that number.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-55550102", call.getDataString());
	}

	@Test
	public void secondBackWithinTwoSecondsClosesEveryScreen() throws Exception {
		Preferences.setIntroduce(context, "cached");
		MainActivity main = App.launch(MainActivity.class);
		main.findViewById(R.id.terminal_count_image).performClick();
		Terminal_Act terminal = App.next(main, Terminal_Act.class);

		// The first back only shows a toast and leaves the screen open.
		App.pressBack(main);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After 2.2 seconds the two-second window has passed, so this back again only shows the
		// toast.
		Thread.sleep(2200);
		ShadowToast.reset();
		App.pressBack(main);
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// A back within two seconds of the last one finishes main and the calculator screen opened
		// from it.
		App.pressBack(main);
		assertTrue(main.isFinishing());
		assertTrue(terminal.isFinishing());
	}
}
