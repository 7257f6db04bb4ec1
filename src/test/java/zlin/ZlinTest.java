/*
 * Exercises three zlin pieces under Robolectric: broadcast registration on an activity, refilling
 * a RootAdapter, and parsing a JSON list through LaneHttp. Two sendBroadDefine calls on one
 * Terminal_Act register different actions. Broadcasts sent as logout and then refresh must each
 * reach only their own callback, in that order, once the main looper idles. Refilling an adapter
 * from its own list is the case in which clearing before adding would lose the items. A JSON
 * string array must come back as a List<String> through a Gson TypeToken.
 */
package zlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dratavik.wago.Terminal_Act;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zlin.base.RootAdapter;
import zlin.lane.LaneHttp;

/** The zlin base classes that the app's screens and adapters build on. */
@RunWith(RobolectricTestRunner.class)
public class ZlinTest {

	@Test
	public void eachDefinedBroadcastReachesItsOwnCallback() {
		Terminal_Act screen = Robolectric.buildActivity(Terminal_Act.class).setup().get();
		List<String> received = new ArrayList<String>();
		screen.sendBroadDefine(intent -> received.add("刷新 " + intent.getAction()), "wago.REFRESH");
		screen.sendBroadDefine(intent -> received.add("退出 " + intent.getAction()), "wago.LOGOUT");
		screen.sendBroadcast(new Intent("wago.LOGOUT"));
		screen.sendBroadcast(new Intent("wago.REFRESH"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("退出 wago.LOGOUT", "刷新 wago.REFRESH"), received);
	}

	@Test
	public void anAdapterCanBeRefilledFromItsOwnList() {
		RootAdapter<String> adapter = new RootAdapter<String>(RuntimeEnvironment.getApplication()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// getView only has to exist here; the test never asks the adapter for a view.
				return null;
			}
		};
		adapter.setDatas(new ArrayList<String>(Arrays.asList("2273-0202", "2273-0203")));
		adapter.clearAndUpdateDatas(adapter.getDatas());
		assertEquals(Arrays.asList("2273-0202", "2273-0203"), adapter.getDatas());
	}

	@Test
	public void aJsonListIsParsed() {
		List<String> models = LaneHttp.create(null).httpFormatListNoCorrect("[\"2273-0202\",\"0222-0412\"]",
				new TypeToken<List<String>>() {
				});
		assertEquals(Arrays.asList("2273-0202", "0222-0412"), models);
	}
}
