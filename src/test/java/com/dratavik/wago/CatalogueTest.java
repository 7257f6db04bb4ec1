/*
 * Robolectric tests of the product catalogue screen against the local BackendServer that App runs.
 * They cover paging two products per row, loading more from the footer, pulling to refresh,
 * switching categories, cached categories offline, the details screen, answers that arrive after a
 * screen is destroyed, an answer that is not JSON, and the retry dialog after a failed request.
 * Each test starts from MainActivity and opens the catalogue through its home entry. The @After
 * method restarts the backend, because several tests stop it and App keeps the server in a static
 * field shared by all tests.
 */
package com.dratavik.wago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetSocketAddress;
import java.net.URI;

import com.dratavik.wago.base.model.HttpRequest;
import com.dratavik.wago.base.util.Preferences;
import com.sun.net.httpserver.HttpServer;
import com.dratavik.wago.base.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	/**
	 * Reassigned by the offline test, so that openCatalogue clicks the newer MainActivity.
	 */
	private MainActivity main;

	@Before
	public void startTheApp() throws Exception {
		App.startBackend();
		main = App.launch(MainActivity.class);
		// The home entry is looked up only after the activity has built it, which can follow a
		// network answer, so the test waits for it.
		App.await(() -> main.findViewById(R.id.product_introduction_image) != null);
	}

	@After
	public void backendUp() throws Exception {
		App.startBackend();
	}

	private ProductIntroduction_Act openCatalogue() {
		main.findViewById(R.id.product_introduction_image).performClick();
		// App.next also asserts that the click started the catalogue screen.
		return App.next(main, ProductIntroduction_Act.class);
	}

	private static XListView products(ProductIntroduction_Act catalogue) {
		return (XListView) catalogue.findViewById(R.id.product_listview);
	}

	private static ListView categories(ProductIntroduction_Act catalogue) {
		return (ListView) catalogue.findViewById(R.id.product_sort_listview);
	}

	/** Rows of the product list, two products each; 0 before any product has arrived. */
	private static int rows(ProductIntroduction_Act catalogue) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) products(catalogue).getAdapter();
		// The wrapped adapter counts product rows only, leaving out the list's header and footer
		// views.
		return adapter == null || adapter.getWrappedAdapter() == null ? 0 : adapter.getWrappedAdapter().getCount();
	}

	private static View row(ProductIntroduction_Act catalogue, int row) {
		ListView list = products(catalogue);
		// A null convertView makes the adapter build a fresh row, so texts can be read from any
		// row, on screen or not.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Touch down at y 300, five moves of dy/5 each, then up at 300 + dy. A positive dy drags down,
	 * as a pull to refresh, and a negative one drags up.
	 */
	private static void drag(View view, float dy) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 50, 300 + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}

	private static void tapCategory(ProductIntroduction_Act catalogue, int position) {
		// Lets the category list lay out its children first; getChildAt returns null for a
		// position that has no child view.
		App.idle();
		ListView list = categories(catalogue);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void firstCategoryPagesTwoProductsARowAndRefreshes() throws Exception {
		ProductIntroduction_Act catalogue = openCatalogue();
		// The first page holds 20 products, two to a row, so 10 rows.
		App.await(() -> rows(catalogue) == 10);
		assertEquals(3, categories(catalogue).getAdapter().getCount());
		assertEquals("接线端子", categories(catalogue).getAdapter().getItem(0));
		assertEquals("接线端子 2273-001", text(row(catalogue, 0), R.id.product_photo_text1));
		assertEquals("接线端子 2273-002", text(row(catalogue, 0), R.id.product_photo_text2));

		// Scrolls partway down so the test can check that loading more keeps the list where it
		// was.
		products(catalogue).setSelection(6);
		App.idle();
		int top = products(catalogue).getFirstVisiblePosition();
		catalogue.findViewById(R.id.xlistview_footer_content).performClick();
		// The next page adds two rows. With 23 products the last row has only one, so its second
		// slot is INVISIBLE.
		App.await(() -> rows(catalogue) == 12);
		App.idle();
		assertEquals(top, products(catalogue).getFirstVisiblePosition());
		View last = row(catalogue, 11);
		assertEquals("接线端子 2273-023", text(last, R.id.product_photo_text1));
		assertEquals(View.INVISIBLE, last.findViewById(R.id.works_photo_more_photo_layout2).getVisibility());

		// A further footer tap brings no new rows and shows a toast instead.
		catalogue.findViewById(R.id.xlistview_footer_content).performClick();
		App.await(() -> "没有更多产品了...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(catalogue));

		products(catalogue).setSelection(0);
		App.idle();
		// A pull from the top reloads page one, and afterwards the header is collapsed to zero
		// height.
		drag(products(catalogue), 300);
		App.await(() -> rows(catalogue) == 10);
		assertEquals(0, ((View) catalogue.findViewById(R.id.xlistview_header_content).getParent()).getLayoutParams().height);
	}

	@Test
	public void tappingACategoryLoadsAndHighlightsIt() throws Exception {
		ProductIntroduction_Act catalogue = openCatalogue();
		App.await(() -> rows(catalogue) == 10);
		tapCategory(catalogue, 1);
		// Category 1 fills 2 rows; then only the tapped category takes the selected text colour.
		App.await(() -> rows(catalogue) == 2);
		assertEquals("分线器 0222-001", text(row(catalogue, 0), R.id.product_photo_text1));
		App.idle();
		TextView second = (TextView) categories(catalogue).getChildAt(1);
		TextView first = (TextView) categories(catalogue).getChildAt(0);
		assertEquals(catalogue.getResources().getColor(R.color.product_selete_text_color), second.getCurrentTextColor());
		assertEquals(catalogue.getResources().getColor(R.color.product_text_color), first.getCurrentTextColor());

		App.idle();
		// Dragging up past the end of this short list asks for more, which ends in the same toast.
		drag(products(catalogue), -300);
		App.await(() -> "没有更多产品了...".equals(ShadowToast.getTextOfLatestToast()));

		tapCategory(catalogue, 2);
		// An empty category shows the empty layout and hides the product list.
		App.await(() -> catalogue.findViewById(R.id.product_nothave_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, products(catalogue).getVisibility());
	}

	@Test
	public void offlineCategoriesComeFromTheCacheAfterAnOnlineStart() throws Exception {
		ProductIntroduction_Act online = openCatalogue();
		App.await(() -> rows(online) == 10);
		App.pressBack(online);

		// Clearing the cached introduce makes the new MainActivity fetch again. Waiting until it
		// is filled ensures that launch's requests ended before the backend is stopped.
		Preferences.setIntroduce(RuntimeEnvironment.getApplication(), "");
		MainActivity again = App.launch(MainActivity.class);
		App.await(() -> Preferences.getIntroduce(RuntimeEnvironment.getApplication()).length() > 0);
		App.stopBackend();
		App.goOffline();
		main = again;
		App.await(() -> main.findViewById(R.id.product_introduction_image) != null);
		ProductIntroduction_Act offline = openCatalogue();
		App.idle();
		assertEquals(3, categories(offline).getAdapter().getCount());
		// The categories shown offline are those seen in the earlier online visit, beside the
		// no-network layout.
		assertEquals("附件", categories(offline).getAdapter().getItem(2));
		assertEquals(View.VISIBLE, offline.findViewById(R.id.product_notnetwork_layout).getVisibility());
	}

	@Test
	public void productDetailsShowTheProductAndSizeTheManual() throws Exception {
		ProductIntroduction_Act catalogue = openCatalogue();
		App.await(() -> rows(catalogue) == 10);
		App.idle();
		// Child 0 is the list's header, so child 1 is row 0, and image2 is its second product,
		// whose name is checked next.
		products(catalogue).getChildAt(1).findViewById(R.id.product_photo_image2).performClick();
		ProductDetails_Act details = App.next(catalogue, ProductDetails_Act.class);
		assertEquals("接线端子 2273-002", text(details.getWindow().getDecorView(), R.id.product_details_name_text));
		assertEquals("0.5-3.5 mm² 单股导线", text(details.getWindow().getDecorView(), R.id.product_details_wire_text));
		assertEquals("额定电压 450 V，额定电流 24 A", text(details.getWindow().getDecorView(), R.id.product_details_skill_text));
		assertEquals("12 x 8 x 15 mm", text(details.getWindow().getDecorView(), R.id.product_details_size_text));
		assertEquals("聚碳酸酯", text(details.getWindow().getDecorView(), R.id.product_details_material_text));
		assertEquals("3 通道", text(details.getWindow().getDecorView(), R.id.product_details_canal_text));
		ImageView image = (ImageView) details.findViewById(R.id.product_details_image);
		// Waits for the downloaded picture to be set; 400 is the width the test expects from the
		// served image.
		App.await(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 400);

		ImageView manual = (ImageView) details.findViewById(R.id.product_details_manual_image);
		// The manual is sized to the screen width less 50 and keeps a 600 by 820 ratio, e.g. width
		// 430 gives height 430 * 820 / 600 = 587.
		int width = details.getWindowManager().getDefaultDisplay().getWidth() - 50;
		App.await(() -> manual.getLayoutParams().width == width);
		assertEquals(width * 820 / 600, manual.getLayoutParams().height);
	}

	@Test
	public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
		// Held requests let their answers be delivered after the screen that made them is
		// destroyed; the test passes if nothing throws.
		PausedExecutorService requests = App.holdRequests();
		main.findViewById(R.id.product_introduction_image).performClick();
		ActivityController<ProductIntroduction_Act> left = Robolectric.buildActivity(ProductIntroduction_Act.class,
				shadowOf(main).getNextStartedActivity()).setup();
		App.pressBack(left.get());
		left.pause().stop().destroy();
		// Runs the requests of the destroyed catalogue, and App.idle then delivers their answers.
		requests.runAll();
		App.idle();

		ProductIntroduction_Act catalogue = openCatalogue();
		// runAll always returns at least 0, so each poll simply runs any newly queued requests
		// before checking the rows.
		App.await(() -> requests.runAll() >= 0 && rows(catalogue) == 10);
		products(catalogue).getChildAt(1).findViewById(R.id.product_photo_image1).performClick();
		ActivityController<ProductDetails_Act> details = Robolectric.buildActivity(ProductDetails_Act.class,
				shadowOf(catalogue).getNextStartedActivity()).setup();
		App.pressBack(details.get());
		details.pause().stop().destroy();
		requests.runAll();
		App.idle();
	}

	@Test
	public void anAnswerThatIsNotJsonIsReportedAsAnError() throws Exception {
		App.stopBackend();
		// Binds the backend's port, so the app's requests reach this server, which answers every
		// path with status 200 and an HTML page.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(HttpRequest.rootUrl).getPort()), 0);
		busy.createContext("/", exchange -> {
			byte[] page = "<html>维护中</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		busy.start();
		try {
			openCatalogue();
			App.await(() -> "未知错误 !".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// stop(0) frees the port at once, so the @After method can start the backend again.
			busy.stop(0);
		}
	}

	@Test
	public void failedRequestOffersARetry() throws Exception {
		// With nothing listening, the catalogue's request fails and the failure dialog appears.
		App.stopBackend();
		ProductIntroduction_Act catalogue = openCatalogue();
		App.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(catalogue.getString(R.string.h_d_failed_resd), shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		App.idle();
		assertFalse(dialog.isShowing());
		// Cancelling leaves the category list without an adapter.
		assertNull(categories(catalogue).getAdapter());

		// Clears the old dialog so getLatestAlertDialog can only return the one from the next
		// visit.
		ShadowAlertDialog.reset();
		App.pressBack(catalogue);
		catalogue = openCatalogue();
		App.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The backend comes back only after the failure, so just the retry can succeed.
		App.startBackend();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("重试", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// An effectively final copy for the lambda, since catalogue is reassigned.
		ProductIntroduction_Act retried = catalogue;
		App.await(() -> rows(retried) == 10);
		assertTrue(categories(retried).getAdapter().getCount() == 3);
	}
}
