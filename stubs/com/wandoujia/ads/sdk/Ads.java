/*
 * Stand-in for the ad service's SDK, which can't be had here. It shows no ads: it logs each call
 * under the tag "Ads" and gives a plain empty view for the banner, so the app's code runs.
 */
package com.wandoujia.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class Ads {

	public enum AdFormat {
		banner, interstitial
	}

	public static void init(Context context, String appId, String secretKey) {
		Log.i("Ads", "init " + appId);
	}

	public static void preLoad(String placementId, AdFormat format) {
		Log.i("Ads", "preLoad " + format + " " + placementId);
	}

	public static View createBannerView(Context context, String placementId) {
		return new View(context);
	}

	public static void showInterstitial(Activity activity, String placementId) {
		Log.i("Ads", "showInterstitial " + placementId);
	}

}
