/*
 * Runs DownloadTask against no reachable server, a local HTTP server and a storage folder that
 * does not exist. Results are read from the first notification's text, the latest toast, the
 * downloaded file and the next started activity. The helpers poll the main looper, since the task
 * posts its results there.
 */
package com.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zentano.zentano1;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
	private final zentano1 activity = Robolectric.buildActivity(zentano1.class).setup().get();

	private String notified() {
		List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// Gives null when nothing was notified, so a test can also assert that no notification was
		// made.
		return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void waitFor(String text) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so
		// posted updates run.
		for (int i = 0; i < 100 && !text.equals(notified()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, notified());
		// A further pause and idle lets work that follows the final notification, such as starting
		// the installer, happen before the asserts.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookstoreButtonStartsTheDownloadAndReportsAnUnreachableServer() throws Exception {
		activity.findViewById(5).performClick();
		// Runs just one queued task, enough for the starting notification, before waiting for the
		// error.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("正在下载", notified());
		waitFor("下载出错");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void downloadsTheFileAndOffersToInstallIt() throws Exception {
		byte[] apk = "a small apk of the test's own".getBytes("UTF-8");
		// Port 0 makes the system pick a free port, read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		try {
			// The cast passes a null array, not an array holding one null.
			new DownloadTask(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk")
					.execute((String[]) null);
			waitFor("下载完成");
		} finally {
			// In finally, so the server stops even when the wait fails.
			server.stop(0);
		}
		File file = new File(Environment.getExternalStorageDirectory(), "downloads/game.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		// The install intent views the saved file with the package-archive type.
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void storageThatCannotBeWrittenIsToldInAToast() {
		// A path that does not exist makes the click show a toast, with no notification.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no/such/storage"));
		activity.findViewById(5).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SD卡不存在,无法下载", ShadowToast.getTextOfLatestToast());
		assertNull(notified());
	}
}
