/*
 * Stand-in for the ad SDK's banner view (an ad service is not rebuilt).
 */
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
	public MobclixMMABannerXLAdView(Context context) {
		super(context);
	}
}
