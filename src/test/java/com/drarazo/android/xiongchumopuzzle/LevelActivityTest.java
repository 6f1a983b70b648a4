/*
 * Tests the level list together with the game and settings screens that change its store. JUnit
 * makes a new instance for each test, so each test gets a freshly set-up LevelActivity. comeBack
 * runs the lifecycle through to onResume, which is where labels are recomputed. label reads the
 * button text for a 1-based level.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

	ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
	LevelActivity levels = controller.get();

	String label(int level) {
		return ((Button) levels.mLevelGrid.getChildAt(level - 1)).getText().toString();
	}

	void comeBack() {
		// Stopping and restarting leads to a resume, so the level list rereads the store.
		controller.pause().stop().restart().start().resume();
	}

	@Test
	public void onlyOpenLevelsStartAGameAndASolveOpensTheNext() {
		assertEquals(Constants.ALL_LEVEL, levels.mLevelGrid.getChildCount());
		assertEquals("1", label(1));
		// With nothing stored, the open level defaults to 1, so level 2 is locked.
		assertEquals("2\n锁定", label(2));
		levels.mLevelGrid.getChildAt(1).performClick();
		// Clicking a locked level starts no activity.
		assertNull(shadowOf(levels).getNextStartedActivity());

		levels.mLevelGrid.getChildAt(0).performClick();
		Intent play = shadowOf(levels).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("level", 0));
		// Builds the game from the exact intent the list sent, so the level extra is exercised end
		// to end.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, play).setup().get();
		GameActivityTest.solve(game.mPuzzleView);
		game.mButtonMenu.performClick();

		comeBack();
		// After level 1 is solved, the stored level is 2, so level 1 is marked solved, level 2 is
		// open and level 3 is locked.
		assertEquals("1\n已过", label(1));
		assertEquals("2", label(2));
		assertEquals("3\n锁定", label(3));
	}

	@Test
	public void resetLocksLevelsAgainButKeepsCoinsAndSolves() {
		// Seeds the shared store through the level list: open level 5, level 1 solved, and 9
		// coins.
		levels.mSettings.edit().putInt(Constants.PREF_LEVEL, 5).putBoolean("solve_1", true).putInt(Constants.PREF_COIN_COUNT, 9).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.settings_button_reset.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the reset dialog leaves the stored level at 5.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, levels.mSettings.getInt(Constants.PREF_LEVEL, 1));

		settings.settings_button_reset.performClick();
		// Confirming the reset drops the open level back to 1. The solve flag and the coin count
		// are kept, so level 1 still shows as solved.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		comeBack();
		assertEquals("1\n已过", label(1));
		assertEquals("2\n锁定", label(2));
		assertEquals(9, levels.mSettings.getInt(Constants.PREF_COIN_COUNT, 0));
	}
}
