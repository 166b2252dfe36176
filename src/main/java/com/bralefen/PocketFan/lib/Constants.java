package com.bralefen.PocketFan.lib;

/**
 * Wrapper class for registering Application-wide constants.
 */
public class Constants {
	//Publication & debugging settings
	public static final boolean DEBUG_ENABLED = false;  //Enable debugging mode for Google Analytics only if debug mode (for the app debug) enabled
	/**
	 * DEBUG_AD_REFRESH_INTERVAL is in milliseconds: 30000 is 30 seconds.
	 */
	public static final boolean DEBUG_AD_REFRESH_INTERVAL_ENABLED = true;
	public static final long DEBUG_AD_REFRESH_INTERVAL = 30000; //Specify a time interval for ad display debug purposes
	public static final String BUGSENSE_API_KEY = "YOUR_BUGSENSE_API_KEY";
	public static final boolean CUSTOM_REFERRER = false;
	public static final String REFERRER_STRING = "";
	/**
	 * OptionsActivity writes and FanActivity reads this same file; the two must keep the same name
	 * and key.
	 */
	public static final String SHARED_PREFERENCES_NAME = ".PocketFanSharedPreferences";
	public static final String PREFERENCE_KEY_WAKE_LOCK = "useWakeLock";
	/**
	 * Prefix for page-view paths; AboutActivity and OptionsActivity append "/" and their names to
	 * it.
	 */
	public static final String FAN_ACTIVITY_STRING = "/FanActivity";
	public static final String FAN_POWER_ON_STRING = "on";
	public static final String FAN_POWER_OFF_STRING = "off";
	public static final String DEVELOPER_MARKET_STRING = "Android Market Page";
	public static final String DEVELOPER_MARKET_URL = "market://search?q=pub:ExampleSoft";
}
