package studio.elmelin.moneydropplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import studio.elmelin.data.AppConfig;

/** Host setup for the tests: what a device gives the app, and waiting on its threads. */
final class GameHost {

	private GameHost() {
	}

	/** Sounds last 200 ms; the phone permissions are granted as at install. */
	static void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS);
		AppConfig.startTime = 0;
		AppConfig.ready = false;
	}

	/** Each view has a size on the host's screen and lies whole inside its window. */
	static void assertOnScreen(View... views) {
		for (View view : views) {
			Rect shown = new Rect();
			if (view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)
					|| shown.width() != view.getWidth() || shown.height() != view.getHeight())
				throw new AssertionError("not whole on screen: " + view + " " + shown);
		}
	}

	/** Runs the main looper, letting background threads and the clock go on, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
