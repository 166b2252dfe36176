/*
 * Builds a banner ad view for an activity, registers that activity as its listener, inserts the
 * banner into a parent layout and starts the first ad request. The two initializers differ only in
 * layout type and placement: the menu version adds to a LinearLayout centred horizontally, the
 * about version to a FrameLayout at bottom centre. Callers must pass an activity implementing
 * MobclixAdViewListener and a parent id of the matching layout type, or a cast throws
 * ClassCastException.
 */
package com.bralefen.PocketFan;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class MobclixUtils 
{
	public static final String UPGRADE_AD_URL = "http://vendor-ads.example/ads/pocket_fan_upgrade_ad.png";
	
	public static MobclixMMABannerXLAdView initializeMenuScreenAdView(Activity activity, int parentLayout) {
		MobclixMMABannerXLAdView adView = new MobclixMMABannerXLAdView(activity);
		adView.addMobclixAdViewListener((MobclixAdViewListener) activity); // this is why we need to pass in the activity
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		// If the id is not in the activity's current content view, findViewById returns null and
		// addView then throws NullPointerException.
		LinearLayout linearLayout = (LinearLayout) activity.findViewById(parentLayout);
		linearLayout.addView(adView, layoutParams);
		
		adView.getAd();
		return adView;
	}
	
	public static MobclixMMABannerXLAdView initializeAboutScreenAdView(Activity activity, int parentLayout) {
		MobclixMMABannerXLAdView adView = new MobclixMMABannerXLAdView(activity);
		adView.addMobclixAdViewListener((MobclixAdViewListener) activity); // this is why we need to pass in the activity
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		
		FrameLayout frameLayout = (FrameLayout) activity.findViewById(parentLayout);
		frameLayout.addView(adView, layoutParams);
		
		adView.getAd();
		return adView;
	}
}
