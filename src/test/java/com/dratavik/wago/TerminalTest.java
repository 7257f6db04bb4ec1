/*
 * Drives the terminal calculator through its screens under Robolectric. Before each test, the
 * backend is started, "cached" is stored through Preferences.setIntroduce, MainActivity is
 * launched and its terminal-count entry is clicked; App.next then returns the screen that each
 * click opened. Helpers read text views, collect the count column of a result list, open the
 * custom-count screen and fake a drag on a picker wheel. The tests check titles, per-model counts
 * and totals for each suite size and for entered socket numbers, the too-few-sockets toast, and
 * the linked wheels of the unit picker.
 */
package com.dratavik.wago;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavik.wago.base.util.Constant;
import com.dratavik.wago.base.util.Preferences;
import com.dratavik.wago.base.view.pickerview.WheelView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TerminalTest {
	private Terminal_Act terminal;

	@Before
	public void openTheCalculatorFromHome() throws Exception {
		App.startBackend();
		Preferences.setIntroduce(RuntimeEnvironment.getApplication(), "cached");
		MainActivity main = App.launch(MainActivity.class);
		main.findViewById(R.id.terminal_count_image).performClick();
		terminal = App.next(main, Terminal_Act.class);
	}

	/**
	 * There are two overloads because Activity and View each declare findViewById without sharing
	 * a type that does; the cast assumes that the id names a TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The counts of the eight result rows. */
	private static int[] counts(TerminalResult_Act result) {
		ListView list = (ListView) result.findViewById(R.id.result_listview);
		int[] counts = new int[list.getAdapter().getCount()];
		for (int i = 0; i < counts.length; i++) {
			// Each row is built through the adapter with no view to reuse and its result_num text
			// is parsed, so a count that is not a plain integer makes parseInt throw.
			counts[i] = Integer.parseInt(text(list.getAdapter().getView(i, null, list), R.id.result_num));
		}
		return counts;
	}

	private TerminalCustomCount_Act openCustom() {
		terminal.findViewById(R.id.terminal_custom_count_layout).performClick();
		return App.next(terminal, TerminalCustomCount_Act.class);
	}

	/** Drags the wheel by the given number of items (positive turns to later items) and lets go. */
	private static void turn(WheelView wheel, int items) {
		// The drag treats one wheel item as twice the pickerview text size, so a turn of items
		// moves the finger step times items pixels.
		float step = RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.pickerview_textsize) * 2;
		long now = SystemClock.uptimeMillis();
		float y = 200;
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The finger moves in four equal steps and is then released, each point 3 px past its
		// mark. Moving up turns the wheel to later items. For example, with step 40 and items -1,
		// the moves land at y 207, 217, 227 and 237, and the release is at 237.
		for (int i = 1; i <= 4; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, 10, y - step * items * i / 4 - 3, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, 10, y - step * items - 3, 0));
	}

	@Test
	public void menuOpensBothCountsAndBackOrTheHeaderClosesAScreen() {
		assertEquals("端子计算", text(terminal, R.id.header_text_title));
		// Back closes the suite screen, and the header's left text closes the custom screen; in
		// both cases Terminal_Act itself must stay open.
		terminal.findViewById(R.id.terminal_suit_count_layout).performClick();
		TerminalSuitCount_Act suit = App.next(terminal, TerminalSuitCount_Act.class);
		assertEquals("套装计算", text(suit, R.id.header_text_title));
		App.pressBack(suit);
		assertTrue(suit.isFinishing());

		TerminalCustomCount_Act custom = openCustom();
		assertEquals("自定义计算", text(custom, R.id.header_text_title));
		custom.findViewById(R.id.header_text_left).performClick();
		assertTrue(custom.isFinishing());
		assertFalse(terminal.isFinishing());
	}

	@Test
	public void suiteCountListsTheModelsOfTheChosenSize() {
		terminal.findViewById(R.id.terminal_suit_count_layout).performClick();
		TerminalSuitCount_Act suit = App.next(terminal, TerminalSuitCount_Act.class);
		suit.findViewById(R.id.one_bedroom_layout).performClick();
		TerminalResult_Act result = App.next(suit, TerminalResult_Act.class);
		assertEquals("计算结果", text(result, R.id.header_text_title));
		assertEquals("居室：一居室", text(result, R.id.result_bedroom_text));
		ListView list = (ListView) result.findViewById(R.id.result_listview);
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("型号0222-0412", text(row, R.id.result_name));
		assertEquals("28", text(row, R.id.result_num));
		assertEquals("38.36", text(row, R.id.result_count));
		assertEquals("总计 ￥91.47 元", text(result, R.id.result_count_text));

		// The other three sizes are checked row by row against column 1 of Constant.terminal2 to
		// terminal4, so the expected counts come from the same tables the screen uses.
		int[] sizes = { R.id.two_bedroom_layout, R.id.three_bedroom_layout, R.id.fore_bedroom_layout };
		String[][][] tables = { Constant.terminal2, Constant.terminal3, Constant.terminal4 };
		for (int i = 0; i < sizes.length; i++) {
			suit.findViewById(sizes[i]).performClick();
			int[] counts = counts(App.next(suit, TerminalResult_Act.class));
			for (int row2 = 0; row2 < 8; row2++) {
				assertEquals(Integer.parseInt(tables[i][row2][1]), counts[row2]);
			}
		}
		suit.findViewById(R.id.terminal_suit_custom_layout).performClick();
		App.next(suit, TerminalCustomCount_Act.class);
	}

	@Test
	public void customCountWithTheDefaults() {
		TerminalCustomCount_Act custom = openCustom();
		assertEquals("1室1厅1卫", text(custom, R.id.bedroom_text));
		custom.findViewById(R.id.count_layout).performClick();
		TerminalResult_Act result = App.next(custom, TerminalResult_Act.class);
		// The custom path passes resultType 2 in the intent, and its header reads 户型 where the
		// suite count shows 居室.
		assertEquals(2, result.getIntent().getIntExtra("resultType", -1));
		assertEquals("户型：1室1厅1卫", text(result, R.id.result_bedroom_text));
		assertArrayEquals(new int[] { 18, 12, 11, 3, 6, 30, 5, 5 }, counts(result));
		assertEquals("总计 ￥110.90 元", text(result, R.id.result_count_text));
	}

	@Test
	public void boxRadioAndEnteredCountsChangeTheResult() {
		TerminalCustomCount_Act custom = openCustom();
		custom.findViewById(R.id.custom_distribution_box_rbt2).performClick();
		((EditText) custom.findViewById(R.id.custom_saloon_socket_edit)).setText("12");
		((EditText) custom.findViewById(R.id.custom_electrical_socket_edit)).setText("2");
		((EditText) custom.findViewById(R.id.custom_light_socket_edit)).setText("10");
		((EditText) custom.findViewById(R.id.custom_air_socket_edit)).setText("2");
		custom.findViewById(R.id.count_layout).performClick();
		// Row 5 comes out as 2 plus twice the light sockets: 10 gives 22 here, and the default
		// layout gives 30.
		assertArrayEquals(new int[] { 25, 9, 11, 3, 6, 22, 5, 10 }, counts(App.next(custom, TerminalResult_Act.class)));

		custom.findViewById(R.id.custom_distribution_box_rbt1).performClick();
		((EditText) custom.findViewById(R.id.custom_light_socket_edit)).setText("123456789012");
		custom.findViewById(R.id.count_layout).performClick();
		int[] counts = counts(App.next(custom, TerminalResult_Act.class));
		// The other entries are kept, and row 0 returns to 18 once rbt1 is chosen, so the earlier
		// 25 came with rbt2.
		assertEquals(18, counts[0]);
		// Only the first eight of the twelve typed digits count: 2 + 12345678 × 2 = 24691358.
		assertEquals(2 + 12345678 * 2, counts[5]);
	}

	@Test
	public void tooFewSocketsToastsAndOpensNothing() {
		TerminalCustomCount_Act custom = openCustom();
		((EditText) custom.findViewById(R.id.custom_saloon_socket_edit)).setText("9");
		custom.findViewById(R.id.count_layout).performClick();
		// Nine saloon sockets are refused with a toast and no screen opens, while ten pass, so for
		// 1室1厅1卫 the count must exceed nine. Row 1 then reads 3 instead of the default 12.
		assertEquals("1室1厅1卫的所有插座数量必须大于9个", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(custom).getNextStartedActivity());

		((EditText) custom.findViewById(R.id.custom_saloon_socket_edit)).setText("10");
		custom.findViewById(R.id.count_layout).performClick();
		assertEquals(3, counts(App.next(custom, TerminalResult_Act.class))[1]);
	}

	@Test
	public void unitPickerTurnsLinkedWheelsAndAppliesTheChoice() {
		TerminalCustomCount_Act custom = openCustom();
		custom.findViewById(R.id.bedroom_layout).performClick();
		App.idle();
		assertEquals("选择户型", text(custom, R.id.tvTitle));
		WheelView rooms = (WheelView) custom.findViewById(R.id.options1);
		WheelView halls = (WheelView) custom.findViewById(R.id.options2);
		WheelView baths = (WheelView) custom.findViewById(R.id.options3);
		assertTrue(rooms.isShown() && halls.isShown() && baths.isShown());

		turn(rooms, 5);
		// A turn of five items stops at index 3, the last one; turning back by one gives index 2,
		// which is applied below as 3室.
		assertEquals("stops at the last item", 3, rooms.getCurrentItem());
		turn(rooms, -1);
		assertEquals(2, rooms.getCurrentItem());
		// With halls set to 1厅, the message expects only 1卫, so turning baths keeps index 0. After
		// 2厅, the same turn reaches index 1, which is applied as 2卫.
		turn(halls, -1);
		turn(baths, 1);
		assertEquals("only 1卫 with 3室1厅", 0, baths.getCurrentItem());
		turn(halls, 1);
		turn(baths, 1);
		assertEquals(1, baths.getCurrentItem());

		custom.findViewById(R.id.btnSubmit).performClick();
		// Submit writes the choice to bedroom_text; idling lets posted work run, after which the
		// picker's outmost_container has left the view tree.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("3室2厅2卫", text(custom, R.id.bedroom_text));
		assertNull(custom.findViewById(R.id.outmost_container));

		custom.findViewById(R.id.bedroom_layout).performClick();
		turn((WheelView) custom.findViewById(R.id.options1), -2);
		custom.findViewById(R.id.btnCancel).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(custom.findViewById(R.id.outmost_container));
		assertEquals("3室2厅2卫", text(custom, R.id.bedroom_text));

		custom.findViewById(R.id.count_layout).performClick();
		TerminalResult_Act result = App.next(custom, TerminalResult_Act.class);
		assertNotNull(result);
		// Compared with the 1室1厅1卫 defaults, 3室2厅2卫 changes rows 1, 2, 5 and 7 (12→24, 11→20,
		// 30→48, 5→8) and leaves rows 0, 3, 4 and 6 unchanged.
		assertArrayEquals(new int[] { 18, 24, 20, 3, 6, 48, 5, 8 }, counts(result));
	}
}
