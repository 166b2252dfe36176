/*
 * Drives the free main screen through Robolectric as a user would, using Host's launch, tap, menu
 * selection and lifecycle steps. It covers the licence dialog, the power toggle and its sounds,
 * the keep-on option with its wake lock, menu intents, analytics hits and crash reporting. Tests
 * that need to get past the licence use launchAccepted. The log holds analytics hits only after
 * the tracker dispatches, so each test that checks hits either pauses the main screen or advances
 * the main looper clock before asserting.
 */
package com.bralefen.PocketFan;

import static com.bralefen.PocketFan.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import com.bralefen.PocketFan.lib.FanView;
import com.mobclix.android.sdk.MobclixAdView;

@RunWith(RobolectricTestRunner.class)
public class FanActivityFreeTest {
	/**
	 * The tracker appends its custom variables to each queued hit in index order, so an exact page
	 * hit must end with this list; WakeLock_Enabled is false because no option has been changed
	 * yet.
	 */
	private static final String VARIABLES = "[Version_Code=5, Version_Name=1.5, WakeLock_Enabled=false, Paid_User=false]";

	@Test
	public void launchShowsTheMainScreenAndStartsTheSession() throws Exception {
		ActivityController<? extends Activity> main = launch();
		Activity activity = main.get();
		assertTrue(activity instanceof FanActivityFree);
		assertTrue(activity.findViewById(R.id.fan_view) instanceof FanView);
		assertTrue(activity.findViewById(R.id.power_button).isShown());
		assertTrue(((ViewGroup) activity.findViewById(R.id.main_bottom_layout)).getChildAt(1) instanceof MobclixAdView);
		// The page hit is expected in the log right after this pause, so pausing the main screen
		// has to dispatch what was queued.
		main.pause();
		assertTrue(hits().contains("UA-XXXXXXXX-X page /FanActivity " + VARIABLES));
	}

	@Test
	public void licenceIsShownUntilAccepted() throws Exception {
		Activity activity = launch().get();
		AlertDialog licence = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(licence.isShowing());
		// The title is the app name, " v" and the version name, as the licence dialog builds it.
		assertEquals("Pocket Fan v1.5", shadowOf(licence).getTitle());
		assertEquals(activity.getString(R.string.updates) + "\n\n" + activity.getString(R.string.eula), shadowOf(licence).getMessage());
		tap(licence.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(licence.isShowing());
		// After acceptance a second launch opens no new dialog, so the latest dialog is still the
		// one already dismissed.
		launch();
		assertSame(licence, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void decliningTheLicenceClosesTheApp() throws Exception {
		Activity activity = launch().get();
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void powerToggleRunsTheSounds() throws Exception {
		ActivityController<? extends Activity> main = launchAccepted();
		Activity activity = main.get();
		// The start-up player and the sound pool are private, so they are read by reflection to
		// inspect their shadows.
		MediaPlayer startup = ReflectionHelpers.getField(activity, "mMediaPlayer");
		SoundPool sounds = ReflectionHelpers.getField(activity, "mSoundPool");
		tap(activity.findViewById(R.id.power_button));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(startup).getState());
		// With the keep-on option off by default, switching on takes no wake lock.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Host registers each sound as 600 ms long, so idling 600 ms lets the start-up sound
		// finish, after which the sustained loop is expected to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.fan_sustained));
		tap(activity.findViewById(R.id.power_button));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.fan_shutdown));
		main.pause();
		assertTrue(hits().contains("event power_button/on//0"));
		assertTrue(hits().contains("event power_button/off//0"));
	}

	@Test
	public void pauseDuringStartUpSwitchesOffAndRewinds() throws Exception {
		ActivityController<? extends Activity> main = launchAccepted();
		MediaPlayer startup = ReflectionHelpers.getField(main.get(), "mMediaPlayer");
		SoundPool sounds = ReflectionHelpers.getField(main.get(), "mSoundPool");
		ToggleButton power = (ToggleButton) main.get().findViewById(R.id.power_button);
		tap(power);
		main.pause();
		assertFalse(power.isChecked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(startup).getState());
		assertEquals(0, startup.getCurrentPosition());
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.fan_sustained));
	}

	@Test
	public void menuOpensOptionsAboutAndFeedback() throws Exception {
		ActivityController<? extends Activity> main = launchAccepted();
		Activity activity = main.get();
		select(activity, R.id.menu_item_options);
		assertEquals(OptionsActivityFree.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		select(activity, R.id.menu_item_about);
		assertEquals(AboutActivityFree.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		select(activity, R.id.menu_item_feedback);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT, so the address and subject are read
		// from the inner intent.
		Intent feedback = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, feedback.getAction());
		assertArrayEquals(new String[] {"feedback@examplesoft.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Pocket Fan Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		main.pause();
		assertTrue(hits().contains("event Menu/select_option_item/options/0"));
		assertTrue(hits().contains("event Menu/select_option_item/about/0"));
		assertTrue(hits().contains("event Menu/select_option_item/feedback/0"));
	}

	@Test
	public void keepOnOptionHoldsTheWakeLockAndTheFanThroughAPause() throws Exception {
		ActivityController<? extends Activity> main = launchAccepted();
		ActivityController<? extends Activity> options = open(main, R.id.menu_item_options);
		CheckBox keepOn = (CheckBox) options.get().findViewById(R.id.options_wake_lock_checkbox);
		assertFalse(keepOn.isChecked());
		tap(keepOn);
		// Options goes to the background and the main screen returns to the foreground, in the
		// order the system uses when going back.
		options.pause().stop();
		main.restart().start().resume();
		ToggleButton power = (ToggleButton) main.get().findViewById(R.id.power_button);
		tap(power);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// With keep-on set, a pause leaves the fan running, but a stop switches it off and
		// releases the wake lock.
		main.pause();
		assertTrue(power.isChecked());
		main.stop();
		assertFalse(power.isChecked());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Reopening Options must show the box still ticked, so the choice outlives the screen.
		assertTrue(((CheckBox) open(main.restart().start().resume(), R.id.menu_item_options).get()
				.findViewById(R.id.options_wake_lock_checkbox)).isChecked());
	}

	@Test
	public void sessionHandsOnQueuedHitsEveryDispatchInterval() throws Exception {
		// Host.open pauses the main screen before About starts. The About page view is therefore
		// queued after that pause and stays out of the log until the periodic dispatch fires.
		open(launchAccepted(), R.id.menu_item_about);
		assertFalse(hits().contains("page /FanActivity/AboutActivity"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(hits().contains("page /FanActivity/AboutActivity"));
	}

	@Test
	public void crashIsReportedThenHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handedOn = new Throwable[1];
		// Set before launch so that the reporter installed during launch records this handler as
		// the one to hand crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		try {
			launch();
			RuntimeException crash = new RuntimeException("crash");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, ShadowLog.getLogsForTag("BugSenseHandler").get(0).throwable);
			assertSame(crash, handedOn[0]);
		} finally {
			// The default handler is process-wide, so it is restored to keep the next tests
			// unaffected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
