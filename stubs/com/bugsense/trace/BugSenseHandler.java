/*
 * Stand-in for the crash-reporting SDK, whose collection server can't be had here: a small
 * working replacement that logs each uncaught exception with its stack trace, then hands it on
 * to the handler that was there before.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
	private static final String TAG = "BugSenseHandler";

	public static void setup(final Context context, String apiKey) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof Reporter) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new Reporter() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e(TAG, "Crash in " + context.getPackageName() + " on thread " + thread.getName(), e);
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}

	private abstract static class Reporter implements Thread.UncaughtExceptionHandler {
	}
}
