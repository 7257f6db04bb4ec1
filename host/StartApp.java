/*
 * The start harness (the host's part only): starts the backend stand-in, launches the manifest's
 * launcher activity under Robolectric, lets the splash hand over to MainActivity, prints the texts
 * on screen and writes a screenshot to target/screenshot.png. Run it with `mvn -Pstart test`.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavik.wago.R;
import com.dratavik.wago.base.model.HttpRequest;

import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * Native graphics mode makes draw() produce real pixels, and the qualifiers fix a 360x640dp screen
 * at xhdpi (density 2), that is 720x1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer backend = new BackendServer(URI.create(HttpRequest.rootUrl).getPort(), BackendServer.DATA_FILE);
		// The launcher activity is looked up from the manifest instead of being named here, so the
		// harness follows whatever the manifest declares as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dratavik.wago");
		// setup() runs the activity through create, start, resume and visible, so anything the
		// splash posts while starting is already queued.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("launched " + splash.getClass().getSimpleName());
		// The main looper is paused, so only advancing its clock runs delayed posts; a hand-over
		// posted within 1.5 s runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// Robolectric records startActivity instead of performing it, so the harness builds the
		// recorded target itself with the same intent; if the splash started nothing, next is null
		// and the run stops here.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// This polls in 50 ms real-time steps for up to 5 s until the pager has an adapter,
		// running queued main-looper work each round. After 5 s it goes on without one.
		for (long end = System.currentTimeMillis() + 5000; pager.getAdapter() == null
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Another half second of looper time lets work posted after the adapter appeared run
		// before texts and pixels are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("on screen: " + main.getClass().getSimpleName());
		View root = main.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, so the image covers the whole window;
		// PNG is lossless, so the quality value 100 has no effect.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
		backend.stop();
	}

	/**
	 * Walks the tree depth first in child order and prints each non-empty text with two leading
	 * spaces.
	 */
	private static void printTexts(View view) {
		// A view that is hidden, has a hidden ancestor or has no part on screen (such as a pager
		// page scrolled away) is skipped together with its whole subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
