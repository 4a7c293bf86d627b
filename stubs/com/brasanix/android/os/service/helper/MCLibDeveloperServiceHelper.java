/*
 * Stand-in for the community service helper, which is not rebuilt here:
 * no service runs, so onExit only logs the call.
 */
package com.brasanix.android.os.service.helper;

import android.content.Context;
import android.util.Log;

public class MCLibDeveloperServiceHelper {
	public static void onExit(Context context) {
		Log.i("MCLibDeveloperServiceHelper", "onExit");
	}
}
