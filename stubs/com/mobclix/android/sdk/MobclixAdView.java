/*
 * Stand-in for the ad SDK's ad view (an ad service is not rebuilt). There is no ad network here,
 * so every request, the first and each refresh while resumed, answers its listeners with
 * onFailedLoad(view, NO_AD_NETWORK).
 */
package com.mobclix.android.sdk;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {
	public static final int NO_AD_NETWORK = -1;
	private final List<MobclixAdViewListener> mListeners = new ArrayList<MobclixAdViewListener>();
	private long mRefreshTime;
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			getAd();
			postDelayed(this, mRefreshTime);
		}
	};

	public MobclixAdView(Context context) {
		super(context);
	}

	public boolean addMobclixAdViewListener(MobclixAdViewListener listener) {
		return mListeners.add(listener);
	}

	public void getAd() {
		for (MobclixAdViewListener listener : mListeners) {
			listener.onFailedLoad(this, NO_AD_NETWORK);
		}
	}

	/** In milliseconds; 0, the default, never refreshes. */
	public void setRefreshTime(long refreshTime) {
		mRefreshTime = refreshTime;
	}

	public void resume() {
		removeCallbacks(mRefresh);
		if (mRefreshTime > 0) {
			postDelayed(mRefresh, mRefreshTime);
		}
	}

	public void pause() {
		removeCallbacks(mRefresh);
	}
}
