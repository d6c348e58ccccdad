/*
 * Looks up four fixed package names through the PackageManager and, for the first one found
 * installed, shows a dialog on the UI thread that cannot be cancelled and names that app. One
 * button opens the system uninstall screen for the package and finishes the activity; the other
 * only finishes it. The boolean result tells whether a dialog was scheduled.
 */
package cm.common.gdx.android.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Detects installed cheating tools and asks the user to uninstall them or leave the game.
 */
public final class MaliciousAppGuard {

	/**
	 * Arguments alternate package name and display name; promptIfInstalled reads exactly four such
	 * pairs.
	 */
	private static boolean checkCheatApps(final Activity activity) {
		return promptIfInstalled(activity,
			"cc.cz.madkite.freedom", "Freedom",
			"cn.mc1.sq", "Game Killer",
			"com.cih.game_cih", "GameCIH",
			"idv.aqua.bulldog", "GameGuardian");
	}

	/**
	 * Takes package name / display name pairs and shows a blocking dialog for the first installed package.
	 */
	private static boolean promptIfInstalled(final Activity activity, String... appNamePairs) {
		boolean r = false;
		PackageManager packageManager = activity.getPackageManager();
		// Steps n through 0, 2, 4 and 6, reading the package at n and its display name at n + 1,
		// so at least eight arguments are required.
		OUT:
		for (int n = 0; n < 8; n += 2) {
			r = false;
			for (final String packageName : new String[]{appNamePairs[n]}) {
				final String appName = appNamePairs[n + 1];
				try {
					// getPackageInfo throws NameNotFoundException for an app that is not
					// installed; that is caught and the next pair is tried.
					if (packageManager.getPackageInfo(packageName, 0) != null) {
						// The dialog is built on the UI thread, so this method may be called from
						// another thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
								alertDialogBuilder
									.setCancelable(false)
									.setTitle(appName)
									.setMessage("We have detected the presence of the app '" + appName + "', which could " +
										"be used maliciously within current app. " +
										"Please press 'Delete " + appName + " App' to uninstall it and continue playing " +
										"or 'Exit Game' to exit current app")
									.setPositiveButton("Delete " + appName + " app", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											Uri packageURI = Uri.parse("package:" + packageName);
											Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
											// NEW_TASK and CLEAR_TOP launch the uninstall screen
											// in its own task; the activity finishes right after
											// starting it.
											uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											activity.startActivity(uninstallIntent);
											activity.finish();
										}
									})
									.setNegativeButton("Exit Game", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											activity.finish();
										}
									});
								AlertDialog alertDialog = alertDialogBuilder.create();
								alertDialog.show();
							}
						});
						r = true;
						// Stops at the first installed app, so at most one dialog is shown per
						// call.
						break OUT;
					}
				} catch (PackageManager.NameNotFoundException ignore) {
				}
			}
		}
		return r;
	}
}
