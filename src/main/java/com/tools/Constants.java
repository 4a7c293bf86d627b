/*
 * Holds process-wide static settings filled at startup: display metrics, package name and version
 * data, SDK level, a preferences handle and the server address. init sets the address from the
 * remote flag, and sleep and getSDKVersionNumber are small helpers.
 */
package com.tools;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

public class Constants {
	/** 当前的屏幕密度信息 */
	public static DisplayMetrics dm;
	/** 当前客户端应用程序的版本 */
	public static int VERSIONCODE = 0; //当前程序版本号
    public static String PACKAGENAME = new String();//程序包名
    public static String VERSIONNAME = new String();//程序版本名
    public static int SDKLEVEL = 0;//sdk版本
    public static String ENCODING = new String();//编码
	/** 当前的网络连接状态 */
	public static Boolean ISNETOK = false;
	/** 服务器地址 */
	public static String SERVER_ADDRESS = "http://www.games-portal.example/";
	/** 本地配置存取 */
	public static SharedPreferences SPF;
	/** 访问远程服务器的标识变量 */
	public static Boolean remote = true;
	
	public static void init() {
		// 设置服务器地址
		if (remote) {
			SERVER_ADDRESS = "http://www.games-portal.example/";
		} else {
			SERVER_ADDRESS = "http://www.games-portal.example/";
		}
	}

	/**
	 * An interruption is caught and only printed, so the call can return early and the thread's
	 * interrupt status is left cleared.
	 */
	public static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
	public static int getSDKVersionNumber(){
		int sdkVersion;
		try {
		    // Parses the legacy string SDK field; a non-numeric value gives 0 instead of an
		    // exception.
		    sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		    sdkVersion = 0;                  
		}
		return sdkVersion;

	}
}
