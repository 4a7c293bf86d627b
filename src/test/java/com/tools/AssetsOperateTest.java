/*
 * Checks that goCopyAssets2Where copies the top-level asset file onto mounted external storage,
 * leaves out the skins folder, and on a second run keeps an existing file whose size already
 * matches.
 */
package com.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsOperateTest {
	@Test
	public void copiesTopLevelAssetFilesToSdcardAndLeavesASameSizeCopy() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sdcard = new File("/sdcard/");
		// Records whether the test made the folder, so cleanup removes only what it created.
		boolean made = sdcard.mkdir();
		File copy = new File(sdcard, "zentano.txt");
		try {
			AssetsOperate.goCopyAssets2Where(RuntimeEnvironment.getApplication());
			assertEquals("zentano asset\n", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
			assertFalse(new File(sdcard, "skins").exists());

			// Both texts are 14 bytes long, so keeping this text after the second copy shows a
			// file of equal size is not copied again.
			Files.write(copy.toPath(), "same size, new".getBytes("UTF-8"));
			AssetsOperate.goCopyAssets2Where(RuntimeEnvironment.getApplication());
			assertEquals("same size, new", new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
		} finally {
			copy.delete();
			if (made)
				sdcard.delete();
		}
	}
}
