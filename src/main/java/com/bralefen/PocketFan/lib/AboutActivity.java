/*
 * Shows an About screen with the installed version name and four buttons. The buttons open
 * Twitter, Facebook, market and website links through ACTION_VIEW intents, and each logs an
 * "Outbound Click" event on the shared Analytics tracker before launching. onCreate builds every
 * intent once and wires the listeners. The Twitter and Facebook listeners are field-initialized
 * and read their intent fields only at click time, while the market and website intents are
 * captured as final locals. onResume logs a page view each time the screen returns to the
 * foreground.
 */
package com.bralefen.PocketFan.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends Activity {
	protected static final String mActivityName = "About Activity";
	/**
	 * Page path for analytics: the activity name, with its spaces removed, is appended to the fan
	 * path, giving "/FanActivity/AboutActivity".
	 */
	private static final String ABOUT_ACTIVITY_STRING = Constants.FAN_ACTIVITY_STRING + "/" + mActivityName.replace(" ", "");
	private static final String DEVELOPER_WEBSITE_STRING = "ExampleSoft Website";
	private ImageView mTweetButton;
	private Intent mTweetIntent;
	private ImageView mFacebookButton;
	private Intent mFacebookIntent;
	private Button mMarketButton;
	private Button mWebsiteButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		TextView aboutVersionTextView = (TextView) findViewById(R.id.about_version_text);
		// Fallback kept if the package lookup below throws, so the text then reads "Unknown".
		String versionName = "Unknown";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		aboutVersionTextView.setText(versionName);
		
		mTweetButton = (ImageView) findViewById(R.id.tweet_button);
		mFacebookButton = (ImageView) findViewById(R.id.facebook_button);
		
		//Bring up Twitter
		mTweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developer_twitter_url)));
		// The listener fields are assigned during construction, before onCreate runs, so they are
		// non-null here.
		mTweetButton.setOnClickListener(mTweetButtonListener);
		
		//Bring up Facebook
		mFacebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developer_facebook_url)));
		mFacebookButton.setOnClickListener(mFacebookButtonListener);

		//Marketplace "more" button
		mMarketButton = (Button) findViewById(R.id.about_developer_market_button);
		// Declared final so the anonymous listener below can capture it.
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.DEVELOPER_MARKET_URL));
		mMarketButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Analytics.tracker.trackEvent("Outbound Click", Constants.DEVELOPER_MARKET_STRING, "", 0);
				startActivity(marketIntent);
			}});
		
		//Website "more" button
		mWebsiteButton = (Button) findViewById(R.id.about_developer_website_button);
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developer_website_url)));
		mWebsiteButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Analytics.tracker.trackEvent("Outbound Click", DEVELOPER_WEBSITE_STRING, "", 0);
				startActivity(browserIntent);
			}});
		
		//Make the links in the attribution text clickable
		TextView aboutAttributionTextView = (TextView) findViewById(R.id.about_attribution_text);
		// Without a movement method, links in this text are displayed but do not respond to taps.
		aboutAttributionTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a launched link logs another page view.
		Analytics.tracker.trackPageView(ABOUT_ACTIVITY_STRING);
	}
	
	View.OnClickListener mTweetButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Analytics.tracker.trackEvent("Outbound Click", "Twitter", "", 0);
			startActivity(mTweetIntent);
		}
	};
	
	View.OnClickListener mFacebookButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Analytics.tracker.trackEvent("Outbound Click", "Facebook", "", 0);
			startActivity(mFacebookIntent);
		}
	};
}
