/*
 * Lets the user toggle the wake-lock preference with a checkbox. onCreate seeds the checkbox from
 * the shared preferences file, and onPause writes its state back under the same key that
 * FanActivity reads in onResume, so the choice takes effect when the fan screen resumes.
 */
package com.bralefen.PocketFan.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

public class OptionsActivity extends Activity {

	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mPreferencesEditor;
	private CheckBox mWakeLockCheckBox;
	private boolean mUseWakeLock;
	/**
	 * Yields "/FanActivity/OptionsActivity"; the forward reference works because mActivityName is
	 * a compile-time constant.
	 */
	private static final String OPTIONS_ACTIVITY_STRING = Constants.FAN_ACTIVITY_STRING + "/" + OptionsActivity.mActivityName.replace(" ","");
	protected static final String mActivityName = "Options Activity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.options);
		
		mPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
		mPreferencesEditor = mPreferences.edit();
		
		mUseWakeLock = mPreferences.getBoolean(Constants.PREFERENCE_KEY_WAKE_LOCK, false);
		mWakeLockCheckBox = (CheckBox) findViewById(R.id.options_wake_lock_checkbox);
		
		mWakeLockCheckBox.setChecked(mUseWakeLock);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.tracker.trackPageView(OPTIONS_ACTIVITY_STRING);
	}
	
	@Override
	protected void onPause() {
		//Get the state of the checkbox and set it
		super.onPause();
		
		Analytics.tracker.dispatch();
		if (mWakeLockCheckBox != null) {
			// The state is saved only on pause, so it is not stored while this screen stays open.
			mPreferencesEditor.putBoolean(Constants.PREFERENCE_KEY_WAKE_LOCK, mWakeLockCheckBox.isChecked());
			mPreferencesEditor.commit();
		}
		
	}
}
