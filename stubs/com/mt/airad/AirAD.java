/*
 * Stand-in for the AirAD ad service, which is not rebuilt here: it shows no ads
 * and opens no connection, it only logs the calls that zentano1 makes.
 */
package com.mt.airad;

import android.app.Activity;
import android.util.Log;

public class AirAD {
	private static final String TAG = "AirAD";

	public static void setGlobalParameter(String appId, double interval) {
		Log.i(TAG, "setGlobalParameter " + appId + " " + interval);
	}

	public AirAD(Activity activity, int position, int type) {
		Log.i(TAG, "AirAD " + activity.getLocalClassName() + " " + position + " " + type);
	}

	public void destory() {
		Log.i(TAG, "destory");
	}
}
