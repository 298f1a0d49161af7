/*
 * Reads and writes two values in the private preferences file AppPreferences: a tab feed id and a
 * first-launch flag. It also reads settings from the app's manifest meta-data through
 * PackageManager. Each manifest getter catches a failed package lookup, logs it and returns its
 * default. The track methods build on those getters and count a key as set only when it is present
 * and differs from a fixed placeholder. isOnline asks ConnectivityManager for the active network.
 */
package com.sytelio.simpsonsoundboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class SharedPreferencesHelper {
	/**
	 * This is the key name under which setFirstTime stores the flag and getFirstTime reads it.
	 */
	public static final String FIRSTTime = "FIRSTTime";

	
	private static final String PREFS_FILE_NAME = "AppPreferences";
	private static final String PREF_TAB_FEED_KEY = "tabFeed";

	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int DIALOG_UPDATE_PROGRESS = 2;

	public static final int CHANNEL_SUBMENU_GROUP = 0;

	private static final String LOG_TAG = "SharedPreferencesHelper";

	/**
	 * Returns the stored id, or defaultTabFeedId when none has been saved yet; the file is shared
	 * with the first-launch flag.
	 */
	public static long getPrefTabFeedId(Context context, long defaultTabFeedId) {
		final SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, Context.MODE_PRIVATE);
		return prefs.getLong(PREF_TAB_FEED_KEY, defaultTabFeedId);
	}

	public static void setPrefTabFeedId(Context context, long feedId) {
		final SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREF_TAB_FEED_KEY, feedId);
		// commit writes synchronously, so a read that follows sees the new id.
		editor.commit();
	}

	public static int getSplashDuration(Context context) {
		// This 2000 ms default is kept only when the package lookup fails; a key missing from the
		// meta-data Bundle makes getInt return 0 instead.
		int result = 2000;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = applicationInfo.metaData.getInt("splash_screen_duration");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return result;
	}

	public static String getFlurryAnalyticsApiKey(Context context) {
		// The result stays null when the lookup fails or the key is absent, and
		// trackFlurryAnalytics treats null as not set.
		String result = null;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = applicationInfo.metaData.getString("FLURRY_API_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return result;
	}

	/**
	 * Get the version name from the app's manifest
	 */
	public static CharSequence getVersionName(Context context) {
		// The result starts non-null, so a failed lookup still returns an empty sequence rather
		// than null.
		CharSequence result = "";
		try {
			final PackageManager packageManager = context.getPackageManager();
			final PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return result;
	}

	/**
	 * Get the Google Analytics Profile Id from the app's manifest
	 */
	public static String getGoogleAnalyticsProfileId(Context context) {
		String result = null;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = applicationInfo.metaData
					.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return result;
	}
	
	/**
	 * get the Mobclix application id from the app's manifest
	 */
	
	public static String getMobclixApplicationId(Context context){
		String result = null;
		try {
			final PackageManager packageManager = context.getPackageManager();
			final ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = applicationInfo.metaData
					.getString("com.mobclix.APPLICATION_ID");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return result;
	}
	
	/**
	 * Returns true if the app's manifest contains a Flurry Analytics API Key
	 * 
	 * @param context
	 *            Context from activity.
	 * @return True if Flurry Analytics will track sessions.
	 */
	public static boolean trackFlurryAnalytics(Context context) {
		final String api = SharedPreferencesHelper
				.getFlurryAnalyticsApiKey(context);
		// Case is ignored, so an uppercase copy of the placeholder also counts as unset; for
		// example, null gives false and any other key gives true.
		return ((api != null) && (!api
				.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx")));
	}

	public static boolean trackGoogleAnalytics(Context context) {
		final String profileId = SharedPreferencesHelper
				.getGoogleAnalyticsProfileId(context);
		// This follows the same rule as the Flurry check, tested against its own placeholder
		// profile id.
		return ((profileId != null) && (!profileId
				.equalsIgnoreCase("UA-xxxxx-xx")));
	}
	
	
	public static boolean trackMobclixSession(Context context) {
		final String appId = SharedPreferencesHelper
				.getMobclixApplicationId(context);
		// The same rule applies again, tested against a placeholder shaped like a hyphenated id.
		return ((appId != null) && (!appId
				.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx")));
	}

	/**
	 * Check to see if the active network is connected or connecting
	 * 
	 * @return boolean True if connected or connecting
	 */
	public static boolean isOnline(Context context) {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active, which leaves the result
		// false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			result = networkInfo.isConnectedOrConnecting();
		}
		return result;
	}
	
	
	public static boolean getFirstTime(Context context)
	{
		  SharedPreferences pref=context.getSharedPreferences( PREFS_FILE_NAME, Context.MODE_PRIVATE);
		  
		  // The default is true, so a fresh install reads true until setFirstTime stores a value.
		  return pref.getBoolean(FIRSTTime,true);
		
		
	}
	
	public static void setFirstTime(Context context,boolean val)
	{
		final SharedPreferences sharedPref=context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor=sharedPref.edit();
		
		editor.putBoolean(FIRSTTime, val);
		// The value is written to the same file and key that getFirstTime reads.
		editor.commit();
	}
	
}
