/*
 * Checks the ad banner on the three free screens, and the refresh timer of the main banner. Each
 * ad request here fails with NO_AD_NETWORK, and the screen, acting as the banner's listener,
 * records that failure as an analytics event. Counting those events in the log therefore shows
 * whether a request took place. Each screen is opened on a fresh launch, and the count is taken
 * just before the screen under check opens, so earlier screens' failures don't satisfy the check.
 */
package com.bralefen.PocketFan;

import static com.bralefen.PocketFan.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

@RunWith(RobolectricTestRunner.class)
public class MobclixUtilsTest {
	@Test
	public void eachFreeScreenShowsItsBannerOnlyWhenAnAdLoads() throws Exception {
		int failures = failures();
		checkBanner(launchAccepted().get(), R.id.main_bottom_layout, failures);
		ActivityController<? extends Activity> main = launchAccepted();
		failures = failures();
		checkBanner(open(main, R.id.menu_item_about).get(), R.id.about_activity_layout_root, failures);
		main = launchAccepted();
		failures = failures();
		checkBanner(open(main, R.id.menu_item_options).get(), R.id.options_layout, failures);
	}

	private static int failures() {
		// split yields the number of matches plus one when the log doesn't end in a match. That
		// offset is harmless, because only changes between two counts are compared.
		return hits().split("event Ads/Receive Ad Failed/" + MobclixAdView.NO_AD_NETWORK + "/0").length;
	}

	/** The banner is the screen's: its failed load, from the start, hid it and was logged. */
	private static void checkBanner(Activity screen, int parent, int failuresBefore) {
		ViewGroup slot = (ViewGroup) screen.findViewById(parent);
		// The banner is taken as the last child of the given layout.
		MobclixAdView banner = (MobclixAdView) slot.getChildAt(slot.getChildCount() - 1);
		// The banner starts hidden, before any load has succeeded.
		assertEquals(View.GONE, banner.getVisibility());
		// Advancing the clock lets the failed request run its course and be dispatched, so the
		// failure count must rise.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(failures() > failuresBefore);
		MobclixAdViewListener listener = (MobclixAdViewListener) screen;
		listener.onSuccessfulLoad(banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Only the returned value and the visibility are checked for these two ids: -1005 keeps
		// the banner shown, while -1006 is claimed and hides it.
		assertFalse(listener.onOpenAllocationLoad(banner, -1005));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(listener.onOpenAllocationLoad(banner, -1006));
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void mainBannerRefreshesEveryThirtySecondsUntilPaused() throws Exception {
		ActivityController<? extends Activity> main = launchAccepted();
		int failures = failures();
		// One 30-second step must add exactly one failed request. After the pause, 60 more seconds
		// must add none, so pausing stops the refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(failures + 1, failures());
		main.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(failures + 1, failures());
	}
}
