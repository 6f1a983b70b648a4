/*
 * Builds one button per level when the screen is created and tags each with its level number, then
 * relabels and recolours all of them on every resume from the settings store named by
 * GameActivity.STORE_NAME. The stored open level decides locked versus open, and a per-level
 * "solve_" flag marks an open level as solved. A click checks the stored level again before
 * starting GameActivity with the level in the "level" extra. onCreate must add the buttons before
 * onResume walks them, and child index i always stands for level i+1.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridLayout;

import com.jason.tejingliliang.benpao.R;

/**
 * Level list. Levels up to the stored level are open, the rest locked; a solved level is marked.
 * It is drawn again each time the user comes back from a game.
 */
public class LevelActivity extends Activity implements OnClickListener {

	SharedPreferences mSettings;
	GridLayout mLevelGrid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);

		mSettings = getSharedPreferences(GameActivity.STORE_NAME, MODE_PRIVATE);
		mLevelGrid = (GridLayout) findViewById(R.id.level_grid);
		// Counting from 1 up to ALL_LEVEL inclusive adds the buttons in level order, which is what
		// lets onResume map child i to level i+1.
		for (int level = 1; level <= Constants.ALL_LEVEL; level++) {
			Button button = new Button(this);
			button.setTag(level);
			button.setOnClickListener(this);
			mLevelGrid.addView(button);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The default of 1 means a fresh store opens only level 1. For example, with a stored 2,
		// levels 1 and 2 are open and level 3 onward is locked.
		int openLevel = mSettings.getInt(Constants.PREF_LEVEL, 1);
		for (int i = 0; i < mLevelGrid.getChildCount(); i++) {
			Button button = (Button) mLevelGrid.getChildAt(i);
			int level = i + 1;
			if (level > openLevel) {
				button.setText(level + "\n锁定");
				button.setBackgroundColor(Color.GRAY);
			} else if (mSettings.getBoolean("solve_" + level, false)) {
				button.setText(level + "\n已过");
				button.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
			} else {
				button.setText(level + "");
				button.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag was set as a boxed Integer in onCreate, so this cast unboxes it back to the
		// level number.
		int level = (Integer) v.getTag();
		// Locked buttons still take clicks, so this check makes them do nothing: no sound plays
		// and no game starts.
		if (level > mSettings.getInt(Constants.PREF_LEVEL, 1))
			return;
		SoundUtils.playClick();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("level", level);
		startActivity(intent);
	}

}
