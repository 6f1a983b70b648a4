/*
 * Builds and shows a title-less dialog with a transparent background that the user can cancel with
 * Back or by touching outside it. It fills the dialog's version line from this app's own package
 * info.
 */
package com.drarazo.android.xiongchumopuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.TextView;

import com.jason.tejingliliang.benpao.R;

public class DialogUtils {

	/**
	 * Show about dialog
	 * 
	 * @param context
	 *            Context
	 */
	public static void showAbout(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_about);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		TextView versionText = (TextView) dialog.findViewById(R.id.about_version);

		// show() is inside the try, so the dialog appears only if the package lookup succeeds; on
		// NameNotFoundException the stack trace is printed and nothing is shown.
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String versionName = pinfo.versionName;
			versionText.setText("version " + versionName);		
			dialog.show();	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
