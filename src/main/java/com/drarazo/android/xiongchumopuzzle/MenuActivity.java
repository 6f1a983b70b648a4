/*
 * Main menu: its four buttons open the level list, an ad or web page, settings and a share
 * chooser, and each button's background is made partly see-through. It also loads the sounds that
 * the game and settings screens play and sets SoundUtils' on/off flag from the stored preference.
 * Ad setup runs on each creation: init runs off the main thread, and preloading follows only if
 * init succeeded. Back asks for confirmation before closing.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.jason.tejingliliang.benpao.R;
import com.makeramen.Util;
import com.wandoujia.ads.sdk.Ads;

public final class MenuActivity extends Activity implements OnClickListener {

	private static final String APP_ID = "YOUR_APP_ID";
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";

	private static final String BANNER = "YOUR_BANNER_ID";
	private static final String INTERSTITIAL = "YOUR_INTERSTITIAL_ID";

	Button menu_button_play;
	Button menu_button_coins;
	Button menu_button_settings;
	Button share_btn;
	SharedPreferences mSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		menu_button_play = (Button) findViewById(R.id.menu_button_play);
		menu_button_coins = (Button) findViewById(R.id.menu_button_coins);
		menu_button_settings = (Button) findViewById(R.id.menu_button_settings);
		share_btn = (Button) findViewById(R.id.share_btn);
		share_btn.setOnClickListener(this);
		menu_button_play.setOnClickListener(this);
		menu_button_coins.setOnClickListener(this);
		menu_button_settings.setOnClickListener(this);

		// Alpha 100 out of 255 makes the button backgrounds partly see-through.
		share_btn.getBackground().setAlpha(100);
		menu_button_play.getBackground().setAlpha(100);
		menu_button_coins.getBackground().setAlpha(100);
		menu_button_settings.getBackground().setAlpha(100);

		mSettings = getSharedPreferences(GameActivity.STORE_NAME, MODE_PRIVATE);

		// The sound samples played by the game and settings screens are loaded here.
		SoundUtils.load(this);
		// Sound defaults to on when the preference has never been written.
		SoundUtils.soundOn = mSettings.getBoolean(Constants.PREF_SOUND, true);

		// 集成wandoujia广告
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					Ads.init(MenuActivity.this, APP_ID, SECRET_KEY);
				} catch (Exception e) {
					Log.e("ads-sample", "error", e);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					Ads.preLoad(BANNER, Ads.AdFormat.banner);
					Ads.preLoad(INTERSTITIAL, Ads.AdFormat.interstitial);
				}
			}
		}.execute();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		SoundUtils.playClick();
		switch (v.getId()) {
		case R.id.menu_button_play:
			startActivity(new Intent(this, LevelActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.menu_button_coins:
			// When Util.isTodayAfter returns true the coins button shows an interstitial;
			// otherwise it opens a web page through ACTION_VIEW.
			boolean open = Util.isTodayAfter("2015-04-24 17:00:00");
			if (open) {
				Ads.showInterstitial(this, INTERSTITIAL);
			} else {
				Uri uri = Uri.parse("http://shouji.baidu.com/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		case R.id.menu_button_settings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.share_btn:
			Intent intent = new Intent(Intent.ACTION_SEND);

			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "特警力量");
			intent.putExtra(Intent.EXTRA_TEXT, "快去360助手，百度助手搜索“特警力量”，这游戏好玩！");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The chooser takes this activity's title as its heading.
			startActivity(Intent.createChooser(intent, getTitle()));

			break;
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();

			// Returning true consumes Back, so the menu stays open until the dialog is answered;
			// other keys get the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("退出");
		builder.setMessage("您确定要退出闯关吗？");
		// Only the positive button closes the menu; the negative one leaves it open and may show
		// an interstitial.
		builder.setPositiveButton("退出闯关", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				MenuActivity.this.finish();
			}
		});
		builder.setNegativeButton("更多闯关", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean open = Util.isTodayAfter("2015-04-24 17:00:00");
				if (open) {
					Ads.showInterstitial(MenuActivity.this, INTERSTITIAL);
				}
			}
		});
		builder.create().show();
	}
}
