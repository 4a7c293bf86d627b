/*
 * Main game screen in which a GameView sized to the display fills a vertical layout, with a row of
 * three equal-width buttons placed over its bottom edge. The buttons open a web page, show a login
 * dialog and start a DownloadTask for an app package. The score moves between the GameView and the
 * "zentano" preferences: onResume loads it and restarts the view, and onPause saves it and removes
 * the view's pending callbacks. Back asks for confirmation and then kills the process. An ad view
 * and an analytics agent are created here and notified across the lifecycle.
 */
package com.zentano;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brasanix.android.os.service.helper.MCLibDeveloperServiceHelper;
import com.brasanix.lib.android.ui.dialog.MCLibRegLoginDialog;
import com.mobclick.android.MobclickAgent;
import com.mt.airad.AirAD;
import com.tools.DownloadTask;

public class zentano1 extends Activity{
	private GameView gameView;
	public static final String MYPREFS = "zentano";
	public Button brower;
	public Button loginCommunity;
	public Button bookstore;
	AirAD ad;
	public LinearLayout linearLayout = null;
	public LinearLayout linearLayout1 = null;
	public LinearLayout.LayoutParams lp1, lp2, lp3, lp4,lp5;
	/**
	 * Makes the high-score dialog appear at most once per activity instance.
	 */
	boolean count = false;

	// 广告全局参数
	static {
		AirAD.setGlobalParameter("YOUR_AIRAD_APP_ID", 20.0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("无奈的小鸟")
					.setMessage("确定退出无奈的小鸟吗？")
					.setPositiveButton("是的",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// killProcess ends the whole process at once, so onPause and
									// onDestroy do not run and the score is not saved on this
									// path.
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (ad != null) {
			ad.destory();
		}
		MCLibDeveloperServiceHelper.onExit(this);
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		linearLayout1 = new LinearLayout(this);
		linearLayout1.setOrientation(android.widget.LinearLayout.VERTICAL);
		setContentView(linearLayout1);

		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		// Width and height are read once at creation and passed to the view.
		gameView = new GameView(this, display.getWidth(), display.getHeight());
		gameView.setId(2);
		lp5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout1.addView(gameView);
	
		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);

		brower = new Button(this);
		brower.setId(3);
		brower.setText("更多应用");
		brower.setTextColor(Color.WHITE);
		brower.setTextSize(16);
		brower.setFocusable(true);
		brower.setBackgroundResource(R.drawable.button_color);
		lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		linearLayout.addView(brower, lp1);

		loginCommunity = new Button(this);
		loginCommunity.setId(4);
		loginCommunity.setTextColor(Color.WHITE);
		loginCommunity.setText("登陆社区");
		loginCommunity.setTextSize(16);
		loginCommunity.setFocusable(true);
		loginCommunity.setBackgroundResource(R.drawable.button_color);
		lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		linearLayout.addView(loginCommunity, lp2);

		bookstore = new Button(this);
		bookstore.setId(5);
		bookstore.setTextColor(Color.WHITE);
		bookstore.setText("书城入口");//书城入口
		bookstore.setTextSize(16);
		bookstore.setFocusable(true);
		bookstore.setBackgroundResource(R.drawable.button_color);
		lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		linearLayout.addView(bookstore, lp3);

		// addContentView adds the button row to the window's content frame, and bottom gravity
		// places it at the lower edge on top of the game view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		addContentView(linearLayout, params);
		// 广告调用
		ad = new AirAD(this, 11, 1);
		brower.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.games-portal.example/"));
				startActivity(viewIntent);
			}
		});
		bookstore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each tap creates and runs a new task; the saved file name comes from the URL's
				// last segment.
				new DownloadTask(zentano1.this,
						"http://www.games-portal.example/yibook23_xgwx.apk")
						.execute((String[]) null);

			}
		});
		loginCommunity.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				MCLibRegLoginDialog dialog = new MCLibRegLoginDialog(
						zentano1.this, R.style.mc_lib_dialog, false, false, null);
				dialog.show();
			}
		});
	}



	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		savePreferences();
		// Removes any posted runs of the game view, which is passed as the Runnable to remove;
		// onResume restarts it by calling run.
		gameView.removeCallbacks(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		loadPreferences();
		// Called after loadPreferences, so the view starts with the saved score.
		gameView.run();
	}

	protected void savePreferences() {
		int mode = Activity.MODE_PRIVATE;
		SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS,
				mode);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Only the score is saved; other game state is not stored.
		editor.putInt("score", gameView.gameScore);
		editor.commit();
	}

	public void loadPreferences() {
		int mode = Activity.MODE_PRIVATE;
		SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS,
				mode);
		// A missing key, as on first launch, gives 0.
		gameView.gameScore = mySharedPreferences.getInt("score", 0);
		// The threshold is strict: a score of 2000 shows nothing, while 2001 shows the dialog once
		// and sets count.
		if(gameView.gameScore>2000 && !count){
			new AlertDialog.Builder(this)
			.setMessage("您真强，打了2000多分了，好心人，请点点广告，支持一下我们！仅需花费您几秒钟的时间，免费的！支持我们做得更好，更好的为您们服务！")
			.setPositiveButton("好的", null).show();
			count = true;
		}
	}
}
