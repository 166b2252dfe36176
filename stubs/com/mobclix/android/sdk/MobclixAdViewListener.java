/*
 * Stand-in for the ad SDK's listener interface (an ad service is not rebuilt): the callbacks the
 * free screens implement.
 */
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	String keywords();

	String query();

	void onAdClick(MobclixAdView view);

	void onCustomAdTouchThrough(MobclixAdView view, String string);

	void onFailedLoad(MobclixAdView view, int errorId);

	boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationId);

	void onSuccessfulLoad(MobclixAdView view);
}
