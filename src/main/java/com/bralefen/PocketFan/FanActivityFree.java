/*
 * Main fan screen of the free build, adding a refreshing banner ad and ad analytics to the
 * parent's fan screen. onCreate points the about and options intents at the free variants, marks
 * the analytics session as a non-paying user, and has MobclixUtils attach the banner to
 * main_bottom_layout and fetch a first ad. onPause and onResume stop and restart ad refresh with
 * the activity lifecycle. The SDK then calls the listener methods, which log each event, call
 * dispatch on the tracker for load outcomes, and show or hide the banner.
 */
package com.bralefen.PocketFan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bralefen.PocketFan.lib.Analytics;
import com.bralefen.PocketFan.lib.FanActivity;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class FanActivityFree extends FanActivity implements MobclixAdViewListener 
{
	MobclixMMABannerXLAdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Specialize the about and options intents
		mAboutIntent = new Intent(this, AboutActivityFree.class);
		// Both assignments run after super.onCreate and overwrite whatever the parent set, so
		// later menu launches open the ad-supported about and options screens.
		mOptionsIntent = new Intent(this, OptionsActivityFree.class);
		
		// Set up custom variable for paid user
		Analytics.tracker.setCustomVar(4, "Paid_User", Boolean.toString(false), 1);
		
		// Initialize the AdView
		mAdView = MobclixUtils.initializeMenuScreenAdView(this, R.id.main_bottom_layout);
		
		// The value is in milliseconds, 30 * 1000 = 30000; it is set after the helper has already
		// requested the first ad.
		mAdView.setRefreshTime(30 * 1000); // refresh ads every 30 seconds
	}
	
	// Resume the ad refresh
	@Override
    protected void onResume() {
		super.onResume();
		// The null check covers the case where onCreate left no ad view; after resuming, getAd
		// asks for an ad right away instead of waiting for the next refresh.
		if(mAdView != null) {
			mAdView.resume();
			mAdView.getAd();
		}
	}
	
	// Pause the ad refresh
	@Override
	protected void onPause() {
		// The ad view is paused before super.onPause, the reverse of the order in onResume, so
		// refresh stops before the parent's pause work runs.
		if(mAdView != null) {
			mAdView.pause();
		}
	    super.onPause();
	}
	
	/* MobclixAdViewListener methods */
    
    @Override
    public String keywords() {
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
		// Custom ad touches are logged under their own action string, separate from ordinary
		// clicks in onAdClick.
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.CLICKED_CUSTOM_AD_STRING, mActivityName, 0);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorId) {
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_FAILED_STRING, "" + errorId, 0);
		view.setVisibility(View.GONE);
		// dispatch is called after trackEvent, so the failure event just logged is among those it
		// sends.
		Analytics.tracker.dispatch();
	}
	
	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId) {
        Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_OPEN_ALLOCATION_STRING, "", 0);
        // Here dispatch comes before the allocation check, so the event is sent whichever branch
        // returns.
        Analytics.tracker.dispatch();
		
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
		// VISIBLE undoes a GONE left by an earlier failed or open-allocation load on the same
		// view.
		view.setVisibility(View.VISIBLE);
		Analytics.tracker.dispatch();
	}
}
