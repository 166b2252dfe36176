/*
 * Checks the free About screen, reached from the main menu after the licence is accepted. It
 * covers the version text, the view intent started by each of four buttons, the single link in the
 * attribution text, and the analytics hits those actions leave once queued hits are dispatched.
 */
package com.bralefen.PocketFan;

import static com.bralefen.PocketFan.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityFreeTest {
	@Test
	public void aboutShowsTheVersionAndOpensEachLink() throws Exception {
		Activity about = open(launchAccepted(), R.id.menu_item_about).get();
		assertEquals("1.5", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
		int[] buttons = {R.id.tweet_button, R.id.facebook_button, R.id.about_developer_website_button, R.id.about_developer_market_button};
		String[] links = {"http://twitter.example/ExampleSoft", "http://facebook.example/ExampleSoft", "http://www.examplesoft.example/", "market://search?q=pub:ExampleSoft"};
		// Buttons and links are paired by index, so each tap's started intent is checked against
		// the link at the same position.
		for (int i = 0; i < buttons.length; i++) {
			tap(about.findViewById(buttons[i]));
			Intent link = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(links[i], link.getDataString());
		}
		TextView attribution = (TextView) about.findViewById(R.id.about_attribution_text);
		assertTrue(attribution.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals(1, ((Spanned) attribution.getText()).getSpans(0, attribution.length(), URLSpan.class).length);
		// Hits reach the log only when the tracker's delayed dispatch runs on the main looper.
		// Advancing its clock 60 seconds lets that dispatch run before hits() is read, since
		// Host.open already paused the main screen before About opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		for (String label : new String[] {"Twitter", "Facebook", "ExampleSoft Website", "Android Market Page"}) {
			assertTrue(hits().contains("event Outbound Click/" + label + "//0"));
		}
		assertTrue(hits().contains("page /FanActivity/AboutActivity"));
	}
}
