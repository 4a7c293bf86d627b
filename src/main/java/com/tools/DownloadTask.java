/*
 * Downloads one file over HTTP into a "downloads" folder on external storage, tracks it in a
 * status-bar notification and launches the package installer once the file exists. onPreExecute
 * posts START_DOWNLOAD and onPostExecute posts FINISH_DOWNLOAD to a Handler, and doInBackground
 * posts DOWNLOAD_ERROR when the request or copy fails. The handler updates the notification under
 * the random id rID. The file name is the last path segment of the URL, and each step looks up the
 * folder again through getDownloadFolder.
 */
package com.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask<String, Integer, String> {
	private static final int START_DOWNLOAD = 1;
	private static final int FINISH_DOWNLOAD = 2;
	private static final int DOWNLOAD_ERROR = 3;

	private Context mCtx;
	private String mUrl;

	/**
	 * Drawn once in the constructor; every notification of this task reuses it, so each update
	 * replaces the previous one in the status bar.
	 */
	private int rID;// 存放一个随机数作为通知标识用
	private String apkName;// 用于存放app的名字
	private Notification n;
	private NotificationManager nm;

	/**
	 * 建立一个Handler,用于在下载完成的时候进行APK安装
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 开始下载
			case START_DOWNLOAD:
				// 在文件路径存在的情况下,进行下载
				if (getDownloadFolder() != null
						&& !"".equals(getDownloadFolder())) {
					Intent intent = new Intent();
					// 用于更新通知栏信息
					intent.setAction("completed");
					refreshNotifi(apkName, "正在下载", rID,
							android.R.drawable.stat_sys_download, intent);
				} else {
					Toast.makeText(mCtx, "SD卡不存在,无法下载", Toast.LENGTH_LONG)
							.show();
					cancel(isCancelled());
				}
				break;
			// 完成下载
			case FINISH_DOWNLOAD:
				File file = getDownloadFolder();
				// The same folder and name used for writing in doInBackground, so this finds the
				// file just downloaded.
				File file2 = new File(file, apkName);
				// 用于进行安装用的intent
				Intent intent = null;
				// 在文件存在的情况下, 更新通知并安装
				if (file2.exists()) {
					// 创建新的intent
					intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.fromFile(file2);
					intent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					// 更新通知栏信息
					refreshNotifi(apkName, "下载完成", rID,
							android.R.drawable.stat_sys_download_done, intent);
					// 然后直接安装
					installApk(apkName);
				}
				break;
			// 下载错误
			case DOWNLOAD_ERROR:
				// Uses the same "completed" action as the start notification, so tapping it leads
				// to the same target.
				Intent intent1 = new Intent();
				intent1.setAction("completed");
				refreshNotifi(apkName, "下载出错", rID,
						android.R.drawable.stat_sys_download_done, intent1);
				cancel(isCancelled());
				break;
			}
		}
	};

	/**
	 * @param context
	 * @param url
	 *            任务所指定的URL
	 */
	public DownloadTask(Context context, String url) {
		mUrl = url;
		mCtx = context;

		// Example: for ".../files/app.apk" the last slash is found and apkName becomes "app.apk";
		// a URL ending in "/" gives an empty name.
		int lastPos = url.lastIndexOf("/");
		// 设定apk名称
		apkName = url.substring(lastPos + 1);
		Random r = new Random();
		rID = r.nextInt();
	}

	@Override
	protected String doInBackground(String... params) {
		// The params given to execute are ignored; the URL comes only from the constructor.
		if (mUrl != null && !"".equals(mUrl)) {
			// 创建一个http请求
			HttpGet httpRequest = new HttpGet(mUrl);
			// 创建一个http客户端
			HttpClient httpClient = new DefaultHttpClient();
			InputStream inputStream = null;
			OutputStream outputStream = null;
			File downloadFolder = getDownloadFolder();
			// With no writable folder nothing is fetched and no error is posted, yet onPostExecute
			// still runs afterwards.
			if (downloadFolder != null) {
				File outputFile = new File(downloadFolder, apkName);
				try {
					HttpResponse httpResponse = httpClient
							.execute(httpRequest);
					// 服务器出错时不保存返回内容
					if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
						throw new IOException(httpResponse.getStatusLine().toString());
					HttpEntity entity = httpResponse.getEntity();
					inputStream = entity.getContent();
					byte[] b = new byte[1024];
					int readedLength = 0;
					outputStream = new FileOutputStream(outputFile);
					// Copies in 1 KB chunks until read returns -1 at end of stream.
					while ((readedLength = inputStream.read(b)) != -1) {
						outputStream.write(b, 0, readedLength);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(DOWNLOAD_ERROR);
				} finally {
					try {
						if (inputStream != null) {
							inputStream.close();
							inputStream = null;
						}
						if (outputStream != null) {
							outputStream.close();
							outputStream = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 在cancel之后调用这个方法
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread after doInBackground in every outcome; the FINISH_DOWNLOAD case
		// decides by checking the file on disk.
		handler.sendEmptyMessage(FINISH_DOWNLOAD);
	}

	@Override
	protected void onPreExecute() {
		handler.sendEmptyMessage(START_DOWNLOAD);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	/**
	 * Builds a new notification on each call and posts it under nId, replacing any earlier one
	 * with that id. Request code 1 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
	 * refreshes its extras.
	 */
	private void refreshNotifi(String fileName, String ContextInfo, int nId,
			int icon, Intent intent) {
		nm = (NotificationManager) mCtx
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 当前通知的icon都会显示在这个地方‖从哪个地方而来的通知
		n = new Notification(icon, fileName, System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(mCtx,
				1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(mCtx, fileName, ContextInfo, contentIntent);
		nm.notify(nId, n);
	}

	/**
	 * Checks existence again, then asks the system to view the file as a package archive, which
	 * opens the installer.
	 */
	private void installApk(String fileName) {
		File file = getDownloadFolder();
		File file2 = new File(file, fileName);
		if (file2.exists()) {
			Uri uri = Uri.fromFile(file2);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			mCtx.startActivity(intent);
		}
	}

	/**
	 * Returns null when the storage root is not writable, otherwise a "downloads" folder under it,
	 * created first if absent.
	 */
	private File getDownloadFolder() {
		File sdFile = Environment.getExternalStorageDirectory();
		File file = null;
		// sd卡的可写问题
		if (!sdFile.canWrite()) {
			return file;
		} else {
			File downloadsFile = new File(sdFile, "downloads");
			if (!downloadsFile.exists())
				downloadsFile.mkdir();
			file = downloadsFile;
			return file;
		}
	}

}
