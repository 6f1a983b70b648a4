/*
 * Tests the settings screen. soundIcon reads the resource id of the sound button's first compound
 * drawable, which is its left or start icon. Each click on the sound button flips the stored
 * switch, SoundUtils.soundOn and the icon together. Other tests check the about dialog's version
 * text, the market view intent for rating, and the toast shown when no app can take that intent. A
 * last test checks that back finishes the screen.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jason.tejingliliang.benpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

	int soundIcon() {
		return shadowOf(settings.settings_button_sound.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void soundButtonFlipsTheStoredSwitchAndItsIcon() {
		// Fixes the static sound flag first, so the first flip has a known starting state.
		SoundUtils.soundOn = true;
		assertEquals(R.drawable.settings_icon_sound_on, soundIcon());
		settings.settings_button_sound.performClick();
		// The flipped value is read back from the store, with the opposite default, so a missing
		// key would fail the check.
		assertFalse(settings.mSettings.getBoolean(Constants.PREF_SOUND, true));
		assertFalse(SoundUtils.soundOn);
		assertEquals(R.drawable.settings_icon_sound_off, soundIcon());
		settings.settings_button_sound.performClick();
		assertTrue(settings.mSettings.getBoolean(Constants.PREF_SOUND, false));
		assertTrue(SoundUtils.soundOn);
		assertEquals(R.drawable.settings_icon_sound_on, soundIcon());
	}

	@Test
	public void aboutShowsTheVersion() {
		settings.menu_button_about.performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void rateOpensTheMarketPage() {
		settings.settings_button_rate_us.performClick();
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate intent carries the app's package id in a market details URI.
		assertEquals("market://details?id=com.jason.tejingliliang.benpao", rate.getDataString());
	}

	@Test
	public void rateWithoutAMarketAppSaysSoAndKeepsRunning() {
		// With activity checking on, starting an intent that no activity resolves throws. The
		// screen must catch that and show the toast instead of crashing.
		shadowOf(settings.getApplication()).checkActivities(true);
		settings.settings_button_rate_us.performClick();
		assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isFinishing());
	}

	@Test
	public void backFinishes() {
		// Back finishes the settings screen.
		settings.button_back.performClick();
		assertTrue(settings.isFinishing());
	}
}
