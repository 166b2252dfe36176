/*
 * Shows a banner ad on the about screen of the free build and adds ad reporting to the shared
 * about-screen behaviour of its parent. onCreate lets the parent run first, then has MobclixUtils
 * create the banner, register this activity as its listener and request the first ad. The ad SDK
 * then calls the listener methods below, which log an event to the shared Analytics tracker and
 * show or hide the banner to match the load outcome.
 */
package com.bralefen.PocketFan;

import android.os.Bundle;
import android.view.View;

import com.bralefen.PocketFan.lib.AboutActivity;
import com.bralefen.PocketFan.lib.Analytics;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class AboutActivityFree extends AboutActivity implements MobclixAdViewListener 
{
	MobclixMMABannerXLAdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the parent's setup is done before the helper looks up
		// about_activity_layout_root, casts it to FrameLayout and adds the banner there.
		mAdView = MobclixUtils.initializeAboutScreenAdView(this, R.id.about_activity_layout_root);
	}
	
	/* MobclixAdViewListener methods */
    
    @Override
    public String keywords() {
        // Null here and in query means this activity supplies no keywords or search text for the
        // ad request.
        return null;
    }

    @Override
    public String query() {
        return null;
    }
    
	@Override
	public void onAdClick(MobclixAdView view) {
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.CLICKED_AD_STRING, mActivityName, 0);
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView view, String string) {
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorId) {
		// The numeric error code becomes the event label, so errorId 5 is sent as "5"; GONE then
		// removes the banner from the layout so it takes no space.
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_FAILED_STRING, "" + errorId, 0);
		view.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId) {
        // The label is empty because the allocation id is only checked below and is not reported.
        Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_OPEN_ALLOCATION_STRING, "", 0);
		
        // Only allocation code -1006 hides the ad and is reported as handled
        if (openAllocationId == -1006) {
                view.setVisibility(View.GONE);
                return true;
        }
		
		return false;
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_SUCCEEDED_STRING, mActivityName, 0);
		// Sets VISIBLE so a banner hidden by an earlier failed or open-allocation load on the same
		// view shows again.
		view.setVisibility(View.VISIBLE);
	}
}
