package com.bralefen.PocketFan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The device's part: the media it knows, a launch from the launcher intent, taps and the log. */
public class Host {
	/**
	 * The shadow player plays only sources registered here; each sound lasts 600 ms and is
	 * prepared without delay.
	 */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		for (int sound : new int[] {R.raw.fan_startup, R.raw.fan_sustained, R.raw.fan_shutdown}) {
			// The URI must match the one the app passes: package, then the raw resource id.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bralefen.PocketFan/" + sound),
					new ShadowMediaPlayer.MediaInfo(600, 0));
		}
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent, so the activity under test is whatever the manifest launches.
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Launches and accepts the licence. */
	public static ActivityController<? extends Activity> launchAccepted() throws ClassNotFoundException {
		ActivityController<? extends Activity> main = launch();
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		return main;
	}

	/** Selects a menu item of the main screen and brings up the screen it starts, as the system would. */
	public static ActivityController<? extends Activity> open(ActivityController<? extends Activity> main, int item) throws ClassNotFoundException {
		select(main.get(), item);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Same order as the system: the old screen pauses, the new one resumes, and then the old
		// one stops.
		main.pause();
		ActivityController<? extends Activity> screen = start(intent);
		main.stop();
		return screen;
	}

	private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
		// setup runs create, start, resume and makes the window visible.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	/** Prepares the options menu, as the menu key does, and picks an item of it. */
	public static void select(Activity activity, int item) {
		// Prepares the menu before the item is performed, so items added in onPrepareOptionsMenu
		// count too.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
	}

	public static void tap(View view) {
		view.performClick();
		// idle runs only tasks due now; delayed ones need idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the analytics tracker has handed on so far. */
	public static String hits() {
		StringBuilder hits = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			hits.append(item.msg).append('\n');
		}
		return hits.toString();
	}
}
