/*
 * Drives GameActivity and its SwapPuzzleView under Robolectric. start builds the activity with a
 * "level" extra, tap turns a cell index into an ACTION_DOWN at that cell's centre, and idle
 * advances the main looper so delayed work such as the coin update runs. Most tests overwrite
 * board.numbers directly, so they begin from a known position rather than the shuffled one.
 */
package com.drarazo.android.xiongchumopuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jason.tejingliliang.benpao.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	static GameActivity start(int level) {
		Intent intent = new Intent().putExtra("level", level);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	static void tap(SwapPuzzleView view, int cell) {
		// The centre point keeps the view's own floor of x*cols/width on the intended column. For
		// cell 8 on three columns, x is 2.5 widths-per-column, which floors back to column 2.
		float x = (cell % view.cols + 0.5f) * view.getWidth() / view.cols;
		float y = (cell / view.cols + 0.5f) * view.getHeight() / view.rows;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void idle(long millis) {
		// Runs every main-looper task due within the given time, including posted delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Solves the board with its last move: tile 8 slides left into the blank. */
	static void solve(SwapPuzzleView view) {
		view.numbers = new int[] { 1, 2, 3, 4, 5, 6, 7, 0, 8 };
		tap(view, 8);
	}

	@Test
	public void levelLoadsAsShuffledTilesWithBannerBelow() {
		GameActivity game = start(1);
		SwapPuzzleView board = game.mPuzzleView;
		int[] sorted = board.numbers.clone();
		Arrays.sort(sorted);
		// Sorting before comparing checks that the board is a permutation of 0 to 8, whatever the
		// shuffle was.
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, sorted);
		assertEquals(240, board.image.getWidth());
		assertEquals("第1关", game.puzzle_title.getText().toString());
		assertEquals(View.GONE, game.mButtonNext.getVisibility());
		assertEquals(1, game.borderBottom.getChildCount());
	}

	@Test
	public void tileBesideTheBlankSlidesOthersDoNot() {
		SoundUtils.load(RuntimeEnvironment.getApplication());
		SoundUtils.soundOn = true;
		GameActivity game = start(2);
		SwapPuzzleView board = game.mPuzzleView;
		// Rows and columns only take effect when numbers are next generated, so loadImage must
		// follow to rebuild a 4x4 board.
		board.setRows(4);
		board.setCols(4);
		board.loadImage("2.jpg");
		// Blank at row 1, column 0. Cell 3 ends row 0: next to it by index but not on the board.
		int[] start = { 1, 2, 3, 4, 0, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		board.numbers = start.clone();
		// None of these taps slide anything: cell 3 is next to the blank only by index, cell 6 is
		// two columns away, and cell 4 is the blank itself, at distance 0.
		tap(board, 3);
		tap(board, 6);
		tap(board, 4);
		assertArrayEquals(start, board.numbers);
		assertEquals(0, board.step);

		// Cell 0 is directly above the blank at cell 4, at distance 1, so tile 1 moves down and
		// the step count becomes 1.
		tap(board, 0);
		assertEquals(0, board.numbers[0]);
		assertEquals(1, board.numbers[4]);
		assertEquals(1, board.step);
		// This check holds only because SoundUtils was loaded and soundOn set at the start of the
		// test.
		assertTrue(shadowOf(SoundUtils.soundPool).wasResourcePlayed(R.raw.slide));
	}

	@Test
	public void solvingShowsCongratsAndStoresCoinsAndProgressOnce() {
		GameActivity game = start(1);
		SharedPreferences settings = game.mSettings;
		// With the blank at cell 6, tapping cell 7 slides tile 7 left. That leaves tile 8 out of
		// place, so no solve is stored yet.
		game.mPuzzleView.numbers = new int[] { 1, 2, 3, 4, 5, 6, 0, 7, 8 };
		tap(game.mPuzzleView, 7);
		assertFalse(settings.getBoolean("solve_1", false));

		tap(game.mPuzzleView, 8);
		assertEquals(View.VISIBLE, game.mCongratsText.getVisibility());
		assertTrue(game.mCongratsText.getText().toString().endsWith("！"));
		assertEquals(View.VISIBLE, game.mButtonNext.getVisibility());
		assertEquals(View.VISIBLE, game.mButtonMenu.getVisibility());
		assertTrue(settings.getBoolean("solve_1", false));
		assertEquals(2, settings.getInt(Constants.PREF_LEVEL, 1));
		// The coin count and its label are checked only after three seconds of looper time.
		idle(3000);
		assertEquals(3, settings.getInt(Constants.PREF_COIN_COUNT, 0));
		assertEquals("3", ((TextView) game.findViewById(R.id.coins_count)).getText().toString());

		// A solved board takes no more moves, so the solve is counted once.
		tap(game.mPuzzleView, 5);
		idle(3000);
		assertEquals(2, game.mPuzzleView.step);
		assertEquals(3, settings.getInt(Constants.PREF_COIN_COUNT, 0));
	}

	@Test
	public void solvingAnOldOrTheLastLevelKeepsTheStoredLevel() {
		// Covers both a level below the stored one and the last level. In both cases the stored
		// level must stay at ALL_LEVEL after a solve.
		for (int level : new int[] { 3, Constants.ALL_LEVEL }) {
			GameActivity game = start(level);
			game.mSettings.edit().putInt(Constants.PREF_LEVEL, Constants.ALL_LEVEL).commit();
			solve(game.mPuzzleView);
			assertEquals(Constants.ALL_LEVEL, game.mSettings.getInt(Constants.PREF_LEVEL, 1));
		}
	}

	@Test
	public void nextWrapsFromTheLastLevelAndShowsAnInterstitialFromTheThird() {
		GameActivity game = start(Constants.ALL_LEVEL);
		solve(game.mPuzzleView);
		// After the last level, Next goes to levels 1, 2 and 3 in turn. An "Ads" log entry appears
		// only on the third Next.
		for (int next = 1; next <= 3; next++) {
			game.mButtonNext.performClick();
			assertEquals("第" + next + "关", game.puzzle_title.getText().toString());
			assertEquals(View.GONE, game.mButtonNext.getVisibility());
			idle(1000);
			assertEquals(next == 3 ? 1 : 0, ShadowLog.getLogsForTag("Ads").size());
		}
	}

	@Test
	public void backAndMenuFinish() {
		GameActivity game = start(1);
		// Back works on an unsolved board, and Menu works once the board is solved.
		game.mButtonBack.performClick();
		assertTrue(game.isFinishing());
		game = start(1);
		solve(game.mPuzzleView);
		game.mButtonMenu.performClick();
		assertTrue(game.isFinishing());
	}
}
