/*
 * Robolectric tests of SharedPreferencesHelper's static readers against the application context: a
 * stored preference with its default, manifest meta-data values, the rule that placeholder ids
 * turn tracking off, the fallbacks for a package the package manager doesn't know, and the online
 * check against the shadow connectivity manager.
 */
package com.sytelio.simpsonsoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void tabFeedIdIsStoredAndReadBack() {
		// Nothing is stored yet, so the given default 7 comes back.
		assertEquals(7L, SharedPreferencesHelper.getPrefTabFeedId(context, 7L));
		SharedPreferencesHelper.setPrefTabFeedId(context, 42L);
		assertEquals(42L, SharedPreferencesHelper.getPrefTabFeedId(context, 7L));
	}

	@Test
	public void manifestValuesAreReadAndPlaceholdersTrackNothing() {
		assertEquals(2000, SharedPreferencesHelper.getSplashDuration(context));
		assertEquals("1.0", SharedPreferencesHelper.getVersionName(context));
		// The asserts below show that these x-filled placeholder values turn the matching tracking
		// off.
		assertEquals("xxxxxxxxxxxxxxxxxxxx", SharedPreferencesHelper.getFlurryAnalyticsApiKey(context));
		assertEquals("UA-xxxxx-xx", SharedPreferencesHelper.getGoogleAnalyticsProfileId(context));
		assertEquals("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", SharedPreferencesHelper.getMobclixApplicationId(context));
		assertFalse(SharedPreferencesHelper.trackFlurryAnalytics(context));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(context));
		assertFalse(SharedPreferencesHelper.trackMobclixSession(context));
	}

	@Test
	public void realLookingIdsAreTracked() {
		// Edits the meta-data bundle the shadow package manager keeps for this package, so the
		// helper's next lookups see the new ids.
		Bundle metaData = shadowOf(context.getPackageManager())
				.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
		metaData.putString("FLURRY_API_KEY", "A1X3O8E6I3F1U9T6C4D8");
		metaData.putString("GOOGLE_ANALYTICS_PROFILE_ID", "UA-12345-67");
		metaData.putString("com.mobclix.APPLICATION_ID", "12345678-abcd-ef01-2345-6789abcdef01");
		assertTrue(SharedPreferencesHelper.trackFlurryAnalytics(context));
		assertTrue(SharedPreferencesHelper.trackGoogleAnalytics(context));
		assertTrue(SharedPreferencesHelper.trackMobclixSession(context));
	}

	@Test
	public void anUnknownPackageGivesTheFallbacks() {
		// Only the package name changes, so the helper asks the package manager about a package it
		// doesn't have and falls back.
		Context unknown = new ContextWrapper(context) {
			@Override
			public String getPackageName() {
				return "no.such.package";
			}
		};
		// This fallback equals the manifest value 2000, so only the other asserts tell the
		// fallback apart.
		assertEquals(2000, SharedPreferencesHelper.getSplashDuration(unknown));
		// Fallbacks differ by getter: an empty version name, but a null Flurry key.
		assertEquals("", SharedPreferencesHelper.getVersionName(unknown));
		assertNull(SharedPreferencesHelper.getFlurryAnalyticsApiKey(unknown));
		assertFalse(SharedPreferencesHelper.trackGoogleAnalytics(unknown));
	}

	@Test
	public void onlineOnlyWithAConnectedNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network reported as available and connected.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(SharedPreferencesHelper.isOnline(context));
		// No active network at all counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(SharedPreferencesHelper.isOnline(context));
	}
}
