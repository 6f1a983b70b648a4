/*
 * Launches the app the way a launcher does and checks the first screen. The test first stores
 * sound off, zeroes the slide sound id and makes AsyncTasks run inline. It then resolves the
 * launcher activity, builds it and idles the main looper. Finally it checks that the menu opened,
 * that sounds loaded, that the stored switch was read, and that the first three "Ads" calls came
 * in order.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its host does: the manifest's launcher activity, run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheMenuWithSoundsSwitchAndAds() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Committing before launch ensures the app reads the stored sound setting as off.
		app.getSharedPreferences(GameActivity.STORE_NAME, Context.MODE_PRIVATE).edit().putBoolean(Constants.PREF_SOUND, false).commit();
		// Starting from 0 lets the later not-equals check prove that loading assigned a sound id.
		SoundUtils.slideSound = 0;
		// Runnable::run makes AsyncTask background work run synchronously on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolves the activity that the manifest marks for MAIN and LAUNCHER in this package.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		Activity menu = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + menu.getLocalClassName() + ": " + menu.getTitle());

		assertTrue(menu instanceof MenuActivity);
		assertNotEquals(0, SoundUtils.slideSound);
		assertFalse(SoundUtils.soundOn);
		List<String> ads = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			ads.add(item.msg);
		// Order matters: init comes first, then the banner preload, then the interstitial preload.
		assertEquals("init YOUR_APP_ID", ads.get(0));
		assertEquals("preLoad banner YOUR_BANNER_ID", ads.get(1));
		assertEquals("preLoad interstitial YOUR_INTERSTITIAL_ID", ads.get(2));
	}
}
