/*
 * Keeps an activity behind a licence dialog once per version code. show reads the package's
 * version code, builds a preference key from it, and returns at once if that key is already true
 * in the app's private preferences. Otherwise it opens a dialog that can't be cancelled, showing
 * the update notes and the licence. OK stores the key as true, so only a new version code asks
 * again, and Cancel finishes the activity.
 */
package com.bralefen.PocketFan.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Shows the update notes and the End-User License Agreement until they are accepted for the
 * current version code; declining closes the activity.
 */
public class Eula {
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted.";
	private Activity mActivity;

	public Eula(Activity activity) {
		mActivity = activity;
	}

	public void show() {
		PackageInfo versionInfo = getPackageInfo();
		// The version code becomes part of the key, so code 5 gives "eula.accepted.5".
		final String eulaKey = PREFERENCE_EULA_ACCEPTED + versionInfo.versionCode;
		final SharedPreferences preferences = mActivity.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Activity.MODE_PRIVATE);
		if (preferences.getBoolean(eulaKey, false)) {
			return;
		}
		String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
		String message = mActivity.getString(R.string.updates) + "\n\n" + mActivity.getString(R.string.eula);
		new AlertDialog.Builder(mActivity)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// commit writes synchronously, so the flag is stored before the dialog closes
					// and any later show call returns early.
					preferences.edit().putBoolean(eulaKey, true).commit();
					dialog.dismiss();
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mActivity.finish();
				}
			})
			.show();
	}

	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
}
