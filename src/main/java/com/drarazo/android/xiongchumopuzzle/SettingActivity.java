/*
 * Settings screen over the same "Settings" preferences as the game: it toggles sound, resets
 * progress, opens the about dialog and opens the app's store page. The sound button's icon is set
 * from the stored value when the screen is created and flipped on each toggle. SoundUtils.soundOn
 * is updated together with the preference, so the change applies at once. Every click ends with a
 * click sound played after its action.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.jason.tejingliliang.benpao.R;

public class SettingActivity extends Activity implements OnClickListener {

	Button menu_button_about;
	Button button_back;
	Button settings_button_sound;
	Button settings_button_reset;
	Button settings_button_rate_us;

	SharedPreferences mSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		menu_button_about = (Button) findViewById(R.id.menu_button_about);
		button_back = (Button) findViewById(R.id.button_back);
		settings_button_sound = (Button) findViewById(R.id.settings_button_sound);
		settings_button_reset = (Button) findViewById(R.id.settings_button_reset);
		settings_button_rate_us = (Button) findViewById(R.id.settings_button_rate_us);

		menu_button_about.setOnClickListener(this);
		button_back.setOnClickListener(this);
		settings_button_sound.setOnClickListener(this);
		settings_button_reset.setOnClickListener(this);
		settings_button_rate_us.setOnClickListener(this);

		menu_button_about.getBackground().setAlpha(100);
		settings_button_sound.getBackground().setAlpha(100);
		settings_button_reset.getBackground().setAlpha(100);
		settings_button_rate_us.getBackground().setAlpha(100);

		mSettings = getSharedPreferences(GameActivity.STORE_NAME, MODE_PRIVATE);
		boolean on = mSettings.getBoolean(Constants.PREF_SOUND, true);
		if (on) {
			settings_button_sound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.settings_icon_sound_on, 0, 0, 0);
		} else {
			settings_button_sound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.settings_icon_sound_off, 0, 0, 0);
		}

	}

	@Override
	public void onClick(View v) {
		// One editor per click; the reset dialog's listener captures it and commits only when Yes
		// is pressed.
		final Editor editor = mSettings.edit();

		switch (v.getId()) {
		case R.id.menu_button_about:
			DialogUtils.showAbout(this);
			break;
		case R.id.button_back:
			finish();
			break;
		case R.id.settings_button_sound:
			// Example: if the stored value is true, soundOn and the preference both become false
			// and the icon switches to the off image.
			boolean on = mSettings.getBoolean(Constants.PREF_SOUND, true);
			SoundUtils.soundOn = !on;
			editor.putBoolean(Constants.PREF_SOUND, !on);
			editor.commit();
			if (on) {
				settings_button_sound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.settings_icon_sound_off, 0, 0, 0);
			} else {
				settings_button_sound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.settings_icon_sound_on, 0, 0, 0);
			}
			break;
		case R.id.settings_button_reset:
			AlertDialog.Builder d = new AlertDialog.Builder(this).setTitle("提示").setMessage("重置关卡游戏将回到第1关，确定重置吗？");
			d.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only the unlocked level goes back to 1; the solve_ flags and the coin count
					// are kept.
					editor.putInt(Constants.PREF_LEVEL, 1);
					editor.commit();
					dialog.dismiss();
				}
			}).setNegativeButton("否", null).show();
			break;
		case R.id.settings_button_rate_us:
			String packageName = getPackageName();
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		// Played after the switch, so turning sound off plays no click and turning it on does.
		SoundUtils.playClick();
	}

}
