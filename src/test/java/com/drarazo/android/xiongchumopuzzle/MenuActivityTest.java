/*
 * Tests the main menu's buttons and its back key. Each test gets a fresh MenuActivity and its
 * shadow, which records started activities and pending transitions. interstitials counts "Ads" log
 * entries that start with "showInterstitial", so ad display is checked through the log. The
 * back-key test shows that leaving needs the confirm dialog. Cancelling that dialog shows an
 * interstitial and stays on the menu, while confirming finishes the activity.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.jason.tejingliliang.benpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	ShadowActivity shadow = shadowOf(menu);

	static int interstitials() {
		// Only "showInterstitial" entries are counted, so init and preload entries from setup are
		// not included.
		return (int) ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.startsWith("showInterstitial")).count();
	}

	@Test
	public void playOpensTheLevelListWithTheSlideAndSettingsOpensSettings() {
		menu.menu_button_play.performClick();
		assertEquals(LevelActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The play button also sets the slide-in-from-right enter animation.
		assertEquals(R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
		menu.menu_button_settings.performClick();
		assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void coinsShowAnInterstitial() {
		// The coins button shows one interstitial and opens no screen.
		menu.menu_button_coins.performClick();
		assertEquals(1, interstitials());
		assertEquals(null, shadow.getNextStartedActivity());
	}

	@Test
	public void shareOffersTheTextToSend() {
		menu.share_btn.performClick();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("特警力量", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("这游戏好玩"));
	}

	@Test
	public void backAsksFirstThenStaysWithAnAdOrLeaves() {
		// The back key only opens the dialog; the activity keeps running until a button is chosen.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(menu.isFinishing());

		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the work posted by the dialog click before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, interstitials());
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirming leaves the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}
}
