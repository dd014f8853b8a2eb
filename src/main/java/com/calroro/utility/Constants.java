/*
 * Reports whether a package is installed, treating the package manager's NameNotFoundException as
 * not installed.
 */
package com.calroro.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public class Constants {

	public static boolean isAppInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
