/*
 * Asks one LaneDialog, made for a fresh Terminal_Act, for two alert dialogs before the main looper
 * runs, then idles so that both are shown. Each dialog must keep its own message. Pressing the
 * first dialog's positive button must run only the first callback and leave the second dialog
 * showing. The test reads the shown dialogs in the order the calls were made.
 */
package com.dratavik.wago.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.dratavik.wago.Terminal_Act;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaneDialogTest {

	@Test
	public void twoDialogsAskedForAtOnceKeepTheirOwnMessageAndCallback() {
		LaneDialog dialogs = LaneDialog.create(Robolectric.buildActivity(Terminal_Act.class).setup().get());
		List<String> called = new ArrayList<String>();
		dialogs.showAlertDialog("第一次请求失败", "重试", "取消", () -> called.add("第一次"));
		dialogs.showAlertDialog("第二次请求失败", "重试", "取消", () -> called.add("第二次"));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog first = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		AlertDialog second = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
		assertEquals("第一次请求失败", shadowOf(first).getMessage().toString());
		assertEquals("第二次请求失败", shadowOf(second).getMessage().toString());

		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("第一次"), called);
		assertTrue(second.isShowing());
	}
}
