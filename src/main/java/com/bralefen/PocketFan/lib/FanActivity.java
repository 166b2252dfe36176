package com.bralefen.PocketFan.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.bugsense.trace.BugSenseHandler;

/**
 * Activity displaying the Virtual Pocket Fan view, automatically starting the spinning-
 * and seizing-up sounds when the power button on the Fan is pressed.
 */
public class FanActivity extends Activity {
	/**
	 * One stream means a newly played sound takes the slot of the one still playing, so the
	 * shutdown sound replaces the spinning loop.
	 */
	private static final int MAX_STREAMS = 1;
	private static final int PRIORITY_LOWEST = 0;
	/**
	 * SoundPool loop count: -1 repeats until stopped, 0 plays once.
	 */
	private static final int LOOP_CONTINUOUSLY = -1;
	private static final int NO_LOOP = 0;
	private static final int FAN_BEGINNING_AUDIO_POSITION = 0;
	private static final int MAX_VOLUME = 1;
	private static final int PLAYBACK_RATE_NORMAL = 1;
	protected static final String mActivityName = "Fan Activity";
	/**
	 * -1 marks a sound id or stream not yet assigned.
	 */
	private int mFanSustainedId = -1;
	private int mFanShutdownId = -1;
	private int mCurrentStreamId = -1;
	private Intent mFeedbackIntent;
	PowerManager mPowerManager;
	PowerManager.WakeLock mWakeLock;
	private SoundPool mSoundPool;
	private MediaPlayer mMediaPlayer;
	private FanView mFanView;
	ToggleButton mPowerButton;
	CompoundButton.OnCheckedChangeListener mPowerButtonListener;
	private SharedPreferences mPreferences;
	private boolean mKeepPhoneOn;
	protected Intent mAboutIntent;
	private MediaPlayer.OnCompletionListener mStartupCompletionListener;
	protected Intent mOptionsIntent;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 * Creates three menu options: Options, About, and Feedback
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 * Determines which activity/hyperlink to display
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.menu_item_options) {
			Analytics.tracker.trackEvent(Analytics.MENU_KEY, Analytics.MENU_ITEM_SELECT_ACTION, Analytics.MENU_ITEM_OPTIONS, 0);
			startActivity(mOptionsIntent);
		}
		else if (item.getItemId() == R.id.menu_item_about) {
			Analytics.tracker.trackEvent(Analytics.MENU_KEY, Analytics.MENU_ITEM_SELECT_ACTION, Analytics.MENU_ITEM_ABOUT, 0);
			startActivity(mAboutIntent);
		}
		else if (item.getItemId() == R.id.menu_item_feedback) {
			Analytics.tracker.trackEvent(Analytics.MENU_KEY, Analytics.MENU_ITEM_SELECT_ACTION, Analytics.MENU_ITEM_FEEDBACK, 0);
			startActivity(Intent.createChooser(mFeedbackIntent, "Send Feedback..."));
		}
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		BugSenseHandler.setup(this, Constants.BUGSENSE_API_KEY);
		
		//Disable debugging for Google Analytics unless Constants.DEBUG_ENABLED specified true
		Analytics.tracker.setDebug(Constants.DEBUG_ENABLED);
		Analytics.tracker.setDryRun(Analytics.ANALYTICS_DRY_RUN);
		//Track the version code and name, setting as a session variable
		PackageInfo versionInfo = getPackageInfo();
		// Slots 1 and 2 with scope 2 (session); the WakeLock variable in onResume uses slot 3.
		Analytics.tracker.setCustomVar(1, "Version_Code", "" + versionInfo.versionCode, 2);
		Analytics.tracker.setCustomVar(2, "Version_Name", versionInfo.versionName, 2);
		//Start the session.
		Analytics.tracker.startNewSession(Analytics.GOOGLE_ANALYTICS_API_KEY, Analytics.GOOGLE_ANALYTICS_DISPATCH_INTERVAL, this);

		//Bring up the End-User License Agreement
		Eula eula = new Eula(this);
		eula.show();

		//Bring up the Fan view
		mFanView = (FanView) findViewById(R.id.fan_view); 
		// Also created again in onStart, because onStop releases the pool and sets it to null.
		mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, PRIORITY_LOWEST);
		mFanSustainedId = mSoundPool.load(this, R.raw.fan_sustained, 1);  //spinning sound
		mFanShutdownId = mSoundPool.load(this, R.raw.fan_shutdown, 1);  //sound effect for shutdown
		
		//Set up the Feedback Intent and configure options based on email address and subject
		mFeedbackIntent = new Intent(android.content.Intent.ACTION_SEND);
		// Chooser title aside, the MIME type decides which apps are offered for ACTION_SEND.
		mFeedbackIntent.setType("text/plain");
		mFeedbackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {getString(R.string.feedback_email)});
		mFeedbackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
		
		//Define the listener for the power button
		mPowerButtonListener = new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				powerButtonCheckedHandler(isChecked);
			}
		};
		
		//Once the startup sound completes, start the sustained sound
		mStartupCompletionListener = new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Runs only after the full startup clip ends, so switching off early means the
				// looping sound never starts.
				mCurrentStreamId = mSoundPool.play(mFanSustainedId, MAX_VOLUME, MAX_VOLUME, PRIORITY_LOWEST, LOOP_CONTINUOUSLY, PLAYBACK_RATE_NORMAL);
			}
		};

		//Start the power button listener
		mPowerButton = (ToggleButton) findViewById(R.id.power_button);
		mPowerButton.setOnCheckedChangeListener(mPowerButtonListener);

		//Initialize shared preferences
		mPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
		//Create the lock
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running; the screen may still turn off.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.bralefen.PocketFan.FanActivity");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (mSoundPool == null) {
			//The sound pool may have been released previously, re-initialize
			mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, PRIORITY_LOWEST);
			mFanSustainedId = mSoundPool.load(this, R.raw.fan_sustained, 1);  //spinning sound
			mFanShutdownId = mSoundPool.load(this, R.raw.fan_shutdown, 1);  //sound effect for shutdown
		}
		// Created in every onStart because onStop releases the previous player.
		mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.fan_startup);
		mMediaPlayer.setLooping(false);
		mMediaPlayer.setOnCompletionListener(mStartupCompletionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//Determine if we need to keep the device awake
		mKeepPhoneOn = mPreferences.getBoolean(Constants.PREFERENCE_KEY_WAKE_LOCK, false);
		Analytics.tracker.setCustomVar(3, "WakeLock_Enabled", Boolean.toString(mKeepPhoneOn));
		//Update the page view
		Analytics.tracker.trackPageView(Constants.FAN_ACTIVITY_STRING);
	}

	/**
	 * @param isChecked
	 * The listener for button events.
	 */
	public void powerButtonCheckedHandler(boolean isChecked) {
		//Start or stop the power sounds animation and idling sounds as necessary
		try {
			if (isChecked == true) {
				Analytics.tracker.trackEvent("power_button", Constants.FAN_POWER_ON_STRING, "", 0);
				// The thread is started before the player; an IllegalStateException from the
				// player falls to the catch below, which only releases the wake lock.
				mFanView.getThread().startFan();
				mMediaPlayer.start();
				if (mKeepPhoneOn) {
					mWakeLock.acquire();
				}
			}
			else {
				Analytics.tracker.trackEvent("power_button", Constants.FAN_POWER_OFF_STRING, "", 0);
				if (mFanView != null) {
					mFanView.getThread().stopFan();
				}
				// isPlaying also throws IllegalStateException if the player was released.
				if (mMediaPlayer.isPlaying()) {
					//We may switch off the fan before the startup sound has completed
					//In that case, we need to stop the player from running and reset to the beginning so the sound is ready to be played again.
					mMediaPlayer.pause();
					mMediaPlayer.seekTo(FAN_BEGINNING_AUDIO_POSITION);
				}
				//Stop the spinning sound and start the shutdown sound
				if (mSoundPool != null) {
					// With mCurrentStreamId still -1 this stop has no playing stream to act on.
					mSoundPool.stop(mCurrentStreamId);
					mCurrentStreamId = mSoundPool.play(mFanShutdownId, MAX_VOLUME, MAX_VOLUME, PRIORITY_LOWEST, NO_LOOP, PLAYBACK_RATE_NORMAL);
				}
				//Release any wake lock.
				if (mWakeLock.isHeld()) {
					mWakeLock.release();
				}
			}
		}
		catch (IllegalStateException e) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPostCreate(android.os.Bundle)
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPostResume()
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		Analytics.tracker.dispatch();
		//Turn off the fan unless a wake lock keeps it spinning
		if (!mWakeLock.isHeld() && mPowerButton != null) {
			mPowerButton.setChecked(false);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Turning the button off here runs the off handler while the pool and player are still
		// live, before they are released below.
		if (mPowerButton != null) {
			mPowerButton.setChecked(false);
		}
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
		if (mMediaPlayer != null) {
			// The reference is not cleared; onStart replaces it before the next use.
			mMediaPlayer.release();
		}
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onStop();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The session is started in onCreate and ended here, matching one session per activity
		// instance.
		Analytics.tracker.stopSession();
		super.onDestroy();
	}
	
	private PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			 pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
}
