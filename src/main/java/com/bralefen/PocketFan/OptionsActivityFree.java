/*
 * Options screen of the free build with a banner ad and ad analytics. onCreate lets the parent
 * build the screen, then reuses the about-screen helper, so options_layout must be a FrameLayout
 * and the banner sits at its bottom centre. onResume and onPause resume and pause the ad view
 * along with the activity. Each listener callback logs an event to the shared tracker; load
 * outcomes also call dispatch and set the banner visible or gone.
 */
package com.bralefen.PocketFan;

import android.os.Bundle;
import android.view.View;

import com.bralefen.PocketFan.lib.Analytics;
import com.bralefen.PocketFan.lib.OptionsActivity;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class OptionsActivityFree extends OptionsActivity implements MobclixAdViewListener 
{
	MobclixMMABannerXLAdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The helper casts options_layout to FrameLayout and requests the first ad inside this
		// call, before onResume runs.
		mAdView = MobclixUtils.initializeAboutScreenAdView(this, R.id.options_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			// Unlike the main fan screen, resuming here only restarts the ad view and requests no
			// new ad.
			mAdView.resume();
		}
	}
	
	@Override
	protected void onPause() {
		// Here super.onPause runs first and the ad view is paused after it.
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	/* MobclixAdViewListener methods */
    
    @Override
    public String keywords() {
        // Null here and in query supplies no keywords or search text for the ad request.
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
		Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.CLICKED_CUSTOM_AD_STRING, mActivityName, 0);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorId) {
        // The error code is sent as the label text, so errorId 5 becomes "5"; GONE then frees the
        // banner's space in the layout.
        Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_FAILED_STRING, "" + errorId, 0);
        view.setVisibility(View.GONE);
        Analytics.tracker.dispatch();
    }
	
	@Override
    public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId) {
        Analytics.tracker.trackEvent(Analytics.AD_CATEGORY_STRING, Analytics.AD_LOAD_OPEN_ALLOCATION_STRING, "", 0);
        // dispatch runs before the allocation check, so the event is sent on both return paths.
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
        // VISIBLE restores a banner that an earlier failed or open-allocation load set to GONE.
        view.setVisibility(View.VISIBLE);
        Analytics.tracker.dispatch();
	}
}
