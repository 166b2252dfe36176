package com.bralefen.PocketFan.lib;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Wrapper class for Analytics-related constants and the Tracker object.
 */
public class Analytics {
	//Enable debugging mode for Google Analytics only if debug mode (for the app debug) enabled
	public static final boolean ANALYTICS_DRY_RUN = Constants.DEBUG_ENABLED;
	/**
	 * The tracker property id passed to startNewSession in FanActivity.onCreate.
	 */
	public static final String GOOGLE_ANALYTICS_API_KEY = "UA-XXXXXXXX-X";  
	/**
	 * Passed as the dispatch interval to startNewSession; FanActivity and OptionsActivity also
	 * dispatch on pause.
	 */
	public static final int GOOGLE_ANALYTICS_DISPATCH_INTERVAL = 60;
	/**
	 * One shared tracker for every activity, so session setup in FanActivity applies app-wide.
	 */
	public static GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	//Event categories
	public static final String AD_CATEGORY_STRING = "Ads";
	/**
	 * Used as the event category for all options-menu selections.
	 */
	public static final String MENU_KEY = "Menu";
	
	//Event types
	public static final String CLICKED_STRING = "Clicked";
	public static final String CLICKED_AD_STRING = "Clicked Ad";
	public static final String CLICKED_CUSTOM_AD_STRING = "Clicked Custom Ad";
	public static final String AD_LOAD_SUCCEEDED_STRING = "Receive Ad Succeeded";
	public static final String AD_LOAD_FAILED_STRING = "Receive Ad Failed";
	public static final String AD_LOAD_OPEN_ALLOCATION_STRING = "Open Allocation Load";
	/**
	 * MENU_ITEM_SELECT_ACTION is the event action; the three strings after it are the labels.
	 */
	public static final String MENU_ITEM_SELECT_ACTION = "select_option_item";
	public static final String MENU_ITEM_OPTIONS = "options";
	public static final String MENU_ITEM_ABOUT = "about";
	public static final String MENU_ITEM_FEEDBACK = "feedback";
}
