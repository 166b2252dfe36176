/*
 * Stand-in for the analytics SDK's tracker, whose collection server can't be had here: a small
 * working replacement that queues page views and events with the custom variables in force and,
 * on dispatch, hands each hit on to the log.
 */
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();
	private final Map<Integer, String> mCustomVars = new TreeMap<Integer, String>();
	private final List<String> mHits = new ArrayList<String>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebug;
	private boolean mDryRun;
	private String mAccountId;
	private Runnable mDispatcher;

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	public void setDryRun(boolean dryRun) {
		mDryRun = dryRun;
	}

	public boolean setCustomVar(int index, String name, String value, int scope) {
		mCustomVars.put(index, name + "=" + value);
		return true;
	}

	/** Without a scope the variable is page-scoped. */
	public boolean setCustomVar(int index, String name, String value) {
		return setCustomVar(index, name, value, 3);
	}

	/** Dispatches the queue every dispatchPeriod seconds until stopSession. */
	public void startNewSession(String accountId, final int dispatchPeriod, Context context) {
		stopSession();
		mAccountId = accountId;
		mDispatcher = new Runnable() {
			@Override
			public void run() {
				dispatch();
				mHandler.postDelayed(this, dispatchPeriod * 1000L);
			}
		};
		mHandler.postDelayed(mDispatcher, dispatchPeriod * 1000L);
	}

	public void trackPageView(String page) {
		queue("page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		queue("event " + category + "/" + action + "/" + label + "/" + value);
	}

	private void queue(String hit) {
		String queued = mAccountId + " " + hit + " " + mCustomVars.values();
		mHits.add(queued);
		if (mDebug) {
			Log.d(TAG, "queued " + queued);
		}
	}

	/** Hands every queued hit on to the log (none in dry run) and empties the queue. */
	public boolean dispatch() {
		if (!mDryRun) {
			for (String hit : mHits) {
				Log.i(TAG, hit);
			}
		}
		mHits.clear();
		return true;
	}

	public void stopSession() {
		if (mDispatcher != null) {
			mHandler.removeCallbacks(mDispatcher);
			mDispatcher = null;
		}
	}
}
