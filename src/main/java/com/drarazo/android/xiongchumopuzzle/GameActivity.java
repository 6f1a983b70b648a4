/*
 * Runs one puzzle level: it reads the level from the launching intent, sets a SwapPuzzleView to a
 * 3×3 or 4×4 grid and loads that level's numbered image into it. The view's listener drives the
 * rest. Each step plays a slide sound. A solve shows the congratulation views, animates three
 * coins that each add one to the stored coin count, and records the solve and the next unlocked
 * level in the "Settings" preferences. Next advances and reloads in place, while back and menu
 * close the screen.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.android.xiongchumopuzzle.SwapPuzzleView.PuzzleListener;
import com.jason.tejingliliang.benpao.R;
import com.makeramen.Util;
import com.wandoujia.ads.sdk.Ads;

import java.util.Random;

public class GameActivity extends Activity implements OnClickListener {
	public static final String TAG = "GameActivity";

	public static final String STORE_NAME = "Settings";

	private static final String BANNER = "YOUR_BANNER_ID";
	private static final String INTERSTITIAL = "YOUR_INTERSTITIAL_ID";

	public static final String[] CONGRATS_STR = { "也蛮拼的", "也是醉了", "太棒了", "任性么么哒" };

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older instance cannot clear a newer one.
	 */
	public static GameActivity instance;

	SharedPreferences mSettings;

	RelativeLayout mContentLayout;
	RelativeLayout borderBottom;

	TextView puzzle_title;
	TextView coins_count;
	TextView mCongratsText;
	Button mButtonBack;
	ImageButton mButtonMenu;
	ImageButton mButtonNext;
	/**
	 * The three coin images, animated by earnedCoin and shown or hidden together by
	 * setSolvedViews.
	 */
	ImageView[] mEarnedCoins = new ImageView[3];

	SwapPuzzleView mPuzzleView;

	Animation mCongratsAnim;

	public boolean firstCome = false;

	int mLevel;
	int nextCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		firstCome = true;

		setContentView(R.layout.game);

		mSettings = getSharedPreferences(STORE_NAME, MODE_PRIVATE);

		mContentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		puzzle_title = (TextView) findViewById(R.id.puzzle_title);
		coins_count = (TextView) findViewById(R.id.coins_count);
		mCongratsText = (TextView) findViewById(R.id.congrats_text);
		mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonNext = (ImageButton) findViewById(R.id.button_next);
		mButtonMenu = (ImageButton) findViewById(R.id.button_menu);

		mPuzzleView = (SwapPuzzleView) findViewById(R.id.swapPuzzleView);

		mEarnedCoins[0] = (ImageView) findViewById(R.id.coins_earned_1);
		mEarnedCoins[1] = (ImageView) findViewById(R.id.coins_earned_2);
		mEarnedCoins[2] = (ImageView) findViewById(R.id.coins_earned_3);

		borderBottom = (RelativeLayout) findViewById(R.id.border_bottom);
		View bannerView = Ads.createBannerView(GameActivity.this, BANNER);
		// The banner is always created but only attached when the date check passes; MATCH_PARENT
		// makes it fill the bottom border.
		boolean open = Util.isTodayAfter("2015-04-24 17:00:00");
		if (open) {
			borderBottom.addView(bannerView, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}

		mCongratsAnim = AnimationUtils.loadAnimation(this, R.anim.congrats);

		mPuzzleView.setPuzzleSolvedListener(new PuzzleListener() {
			@Override
			public void onStep(int curStep) {
				SoundUtils.playSlide();
			}

			@Override
			public void onSolved() {
				congrats();
				earnedCoin();
				Editor mEditor = mSettings.edit();
				// Each solved level gets its own boolean key, e.g. solve_12.
				mEditor.putBoolean("solve_" + mLevel, true);
				// Solving a level opens the next one in the level list.
				if (mLevel < Constants.ALL_LEVEL && mSettings.getInt(Constants.PREF_LEVEL, 1) <= mLevel)
					mEditor.putInt(Constants.PREF_LEVEL, mLevel + 1);
				mEditor.commit();
			}
		});

		mButtonBack.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mButtonMenu.setOnClickListener(this);
		// Defaults to level 1 when the intent has no "level" extra.
		mLevel = getIntent().getIntExtra("level", 1);
		loadImage(mLevel);
		int coins = mSettings.getInt(Constants.PREF_COIN_COUNT, 0);
		coins_count.setText(coins + "");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		SoundUtils.stopBackground2();
	}

	@Override
	public void onClick(View v) {
		SoundUtils.playClick();
		switch (v.getId()) {
		case R.id.button_back:
		case R.id.button_menu:
			// Back and menu both only close the screen; the overridden finish adds the slide
			// transition.
			finish();
			break;
		case R.id.button_next:
			onNext();
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	private void loadImage(int level) {
		// Hides the solved-state views so a new level starts without the last congratulation,
		// coins or Next button showing.
		setSolvedViews(View.GONE);

		puzzle_title.setText("第" + level + "关");

		Random random = new Random();
		// Level 1 is always 3×3; any other level gets 4×4 when nextInt(5) returns 0, one of five
		// equally likely values.
		if (random.nextInt(5) == 0 && level != 1) {
			// 随机出现4*4的概率，为1/5
			mPuzzleView.setRows(4);
			mPuzzleView.setCols(4);
		} else {
			mPuzzleView.setRows(3);
			mPuzzleView.setCols(3);
		}

		// The image name is the level number, e.g. level 12 loads 12.jpg, after the grid size
		// above has been set.
		mPuzzleView.loadImage(level + ".jpg");

	}

	private void onNext() {
		// Next ignores the stored unlocked level: from 70 it goes to 1, otherwise to the level
		// plus one.
		if (mLevel == Constants.ALL_LEVEL)
			mLevel = 1;
		else
			mLevel++;

		loadImage(mLevel);

		// The ad check runs one second after the new level has been loaded.
		mContentLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Interstitial from the third "next" on
				if (nextCount >= 2) {
					boolean open = Util.isTodayAfter("2015-04-24 17:00:00");
					if (open) {
						Ads.showInterstitial(GameActivity.this, INTERSTITIAL);
					}
				}

				// nextCount counts completed delayed checks; while it is 0 or 1, no interstitial
				// is shown.
				nextCount++;
			}
		}, 1000);

	}

	private void congrats() {
		setSolvedViews(View.VISIBLE);
		Random random = new Random();
		// Picks one of the four phrases uniformly and appends a full-width exclamation mark.
		mCongratsText.setText(CONGRATS_STR[random.nextInt(CONGRATS_STR.length)] + "！");
		mCongratsText.startAnimation(mCongratsAnim);
		SoundUtils.playCongrats();
	}

	/**
	 * Each coin fades in over 1000 ms from the start. After a delay of 1000 + 150·i ms (1000, 1150
	 * and 1300 ms), it slides for 200 ms toward the top of the content layout, and a pickup sound
	 * is timed to the start of that slide.
	 */
	private void earnedCoin() {
		for (int i = 0; i < mEarnedCoins.length; i++) {
			final ImageView iv = mEarnedCoins[i];

			float density = getResources().getDisplayMetrics().density;
			// Example: at density 2.0 a coin is 80 px, so coin 0 moves width/2 to the right, coin
			// 1 80 px less and coin 2 160 px less, and each rises by the layout height minus 160
			// px.
			int coinSize = (int) density * 40;
			Animation moveCoinAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
					mContentLayout.getWidth() / 2 - coinSize * i, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
					-mContentLayout.getHeight() + coinSize * 2);

			moveCoinAnim.setInterpolator(new DecelerateInterpolator());
			moveCoinAnim.setDuration(200);
			long delay = 1000 + 150 * i;
			moveCoinAnim.setStartOffset(delay);

			Animation fadeCoinAnim = new AlphaAnimation(0f, 1f);
			fadeCoinAnim.setInterpolator(new DecelerateInterpolator());
			fadeCoinAnim.setDuration(1000);

			// false lets the fade and the move keep their own interpolators; the fade starts at
			// once while the move waits for its offset.
			AnimationSet animation = new AnimationSet(false);
			animation.addAnimation(fadeCoinAnim);
			animation.addAnimation(moveCoinAnim);
			iv.startAnimation(animation);

			// The sound is posted with the same delay as the move's start offset, so it plays as
			// the coin starts to slide.
			iv.postDelayed(new Runnable() {
				@Override
				public void run() {
					SoundUtils.playCoinPickUp();
				}
			}, delay);

			moveCoinAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// Each coin's move end adds one, so one solve adds three coins; re-reading the
					// count every time lets the three updates stack.
					int coins = mSettings.getInt(Constants.PREF_COIN_COUNT, 0);
					coins++;

					Editor mEditor = mSettings.edit();
					mEditor.putInt(Constants.PREF_COIN_COUNT, coins);
					mEditor.commit();

					coins_count.setText(coins + "");
				}

				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}
			});

			// Hidden right after starting: a parent still draws a child whose animation is
			// running, so the coin is seen only until its animation ends.
			iv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Adds getLeft for each parent in turn until the parent is the root view, giving the left edge
	 * relative to the root.
	 */
	private int getRelativeLeft(View myView) {
		if (myView.getParent() == myView.getRootView())
			return myView.getLeft();
		else
			return myView.getLeft() + getRelativeLeft((View) myView.getParent());
	}

	/**
	 * Same walk as getRelativeLeft, summing getTop values.
	 */
	private int getRelativeTop(View myView) {
		if (myView.getParent() == myView.getRootView())
			return myView.getTop();
		else
			return myView.getTop() + getRelativeTop((View) myView.getParent());
	}

	/**
	 * Shows or hides the menu and Next buttons, the congratulation text and the coins together;
	 * the back button is left as it is.
	 */
	private void setSolvedViews(int visibility) {
		mButtonMenu.setVisibility(visibility);
		mButtonNext.setVisibility(visibility);
		mCongratsText.setVisibility(visibility);
		for (ImageView iv : mEarnedCoins) {
			iv.setVisibility(visibility);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every finish, including from back and menu, so leaving this screen always uses
		// the same slide animation.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
