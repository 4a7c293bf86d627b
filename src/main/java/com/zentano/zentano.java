/*
 * Splash screen that shows a full-screen background image and fills the shared Constants with
 * display metrics, package version data and a preferences handle. On first run it also writes
 * those values into the "config" preferences. A TimerTask fires two seconds later, opens zentano1
 * and finishes this activity. onDestroy cancels the timer so the switch does not fire after this
 * screen is gone.
 */
package com.zentano;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.AbsoluteLayout;

import com.tools.Constants;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class zentano extends Activity {
	/**
	 * Filled only by getInstance, separately from app, which onCreate sets to the running
	 * activity.
	 */
	private static zentano instance;//实例标示
	private static zentano app = null;//实例标示
	public File localxml;
	public Timer kedoutimer = new Timer();
	public kedouMove km = new kedouMove();//设置定时器
	public PackageManager manager = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	app = this;
        super.onCreate(savedInstanceState);
        // The orientation is fixed and the title bar removed before setContentView; requesting a
        // window feature after content is set is not allowed.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);// 不随传感器旋转
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题框
	    AbsoluteLayout abslayout = new AbsoluteLayout(this);  
	    abslayout.setBackgroundResource(R.drawable.first);
	    setContentView(abslayout);  
        Constants.init();
        Constants.dm = new DisplayMetrics();//初始化屏幕信息获取空间
        // Fills the shared metrics object in place, so other code reading Constants.dm sees this
        // screen's size.
        getWindowManager().getDefaultDisplay().getMetrics(Constants.dm);
        manager = getPackageManager();
        // First-run detection uses whether this preferences file exists; the name "config" here
        // must match the one passed to getSharedPreferences below.
        localxml =new File("/data/data/com.zentano/shared_prefs/config.xml");
        Constants.SPF = getSharedPreferences("config", Activity.MODE_PRIVATE);//配置初始化
        
        // 取得packageinfo
    	try {
    		PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
    		Constants.PACKAGENAME = info.packageName;
    		Constants.VERSIONCODE = info.versionCode;
    		Constants.VERSIONNAME = info.versionName;
    		// Runs only if the package lookup succeeds; otherwise the Constants keep their
    		// defaults of 0 and empty strings.
    		Constants.SDKLEVEL = Constants.getSDKVersionNumber();
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.d("lemon", "get PackageInfo fail.");
    	}
        // Each value is committed in its own edit. ENCODING is stored as whatever Constants holds,
        // which is still an empty string as nothing here sets it.
        if(!localxml.exists()){
            localxml.getParentFile().mkdir();
            Constants.SPF.edit().putString("isFirst", "true").commit();
            Constants.SPF.edit().putInt("versionCode", Constants.VERSIONCODE).commit();
            Constants.SPF.edit().putString("packageName", Constants.PACKAGENAME).commit();
            Constants.SPF.edit().putString("versionName", Constants.VERSIONNAME).commit();
            Constants.SPF.edit().putInt("sdkLevel", Constants.SDKLEVEL).commit();
            Constants.SPF.edit().putString("encoding", Constants.ENCODING).commit();
        }
        // First run after 2000 ms; the period is so long that the task effectively runs once, and
        // it also cancels the timer itself.
        kedoutimer.schedule(km, 2000, 30000000);
    }
    @Override
    protected void onDestroy() {
    	kedoutimer.cancel();
    	super.onDestroy();
    }
    public static zentano getInstance(){ 
    	if(instance==null) 
    		instance=new zentano();
    	return instance;
    } 
    public static zentano getApp() {
        return app;
    }
    /**
     * run executes on the timer's thread, so starting the next activity is posted to the UI thread
     * with runOnUiThread.
     */
    public class kedouMove extends TimerTask{
		public void run(){
			//自动跳转到游戏页面
			zentano.this.runOnUiThread(new Runnable(){
				public void run() {
					Intent intent = new Intent();
					intent.setClass(zentano.this,zentano1.class);
					// The new task flag is added, and finish removes the splash screen so Back
					// does not return to it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					zentano.this.startActivity(intent);
					zentano.this.finish();
					}
				});
			kedoutimer.cancel();
		}
	}
}
