/*
 * Copies top-level files from the app's assets to external storage, or to a fixed private files
 * folder when external storage is not mounted. goCopyAssets2Where lists the asset root, stores the
 * chosen folder in the shared static VXCOPYSRCPATH, skips four named entries and passes each
 * remaining name to VxCopyAsssetToSdcard. That method reads the whole asset into memory and may
 * skip the copy when the destination already has the same size. It then writes the bytes out,
 * returning 0 on success or skip and -1 when opening, creating or writing fails.
 */
package com.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsOperate {
	/**
	 * Destination folder set by the latest goCopyAssets2Where call; it ends with a slash so an
	 * asset name can be appended directly.
	 */
	public static String VXCOPYSRCPATH;
	// 拷贝Assets里的文件到SD卡上
	public static void goCopyAssets2Where(Context ct) {
		String filenameList[] = null;
		AssetManager assetManager = ct.getAssets();
		try {
			// Only the asset root is listed, so names inside subfolders are never visited; on
			// IOException the list stays null.
			filenameList = assetManager.list("");
		} catch (IOException e) {
			Log.e("UI", e.getMessage());
		}

		if (Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			VXCOPYSRCPATH = "/sdcard/";

		} else {
			VXCOPYSRCPATH = "/data/data/com.softright/files/";

		}
		String strFileNameSrc;
		int iFileCnt = filenameList.length;
		for (int i = 0; i < iFileCnt; i++) {
			strFileNameSrc = filenameList[i];
			// Entries named images, sounds, skins or webkit are not copied; the match is exact and
			// case-sensitive.
			if (strFileNameSrc.contentEquals("images"))
				continue;

			if (strFileNameSrc.contentEquals("sounds"))
				continue;
			if (strFileNameSrc.contentEquals("skins"))
				continue;
			if (strFileNameSrc.contentEquals("webkit"))
				continue;
			// The destination keeps the asset's own name, e.g. asset "data.bin" goes to
			// "/sdcard/data.bin" when storage is mounted.
			String strDestFile = VXCOPYSRCPATH + strFileNameSrc;
			// The result is ignored, so one failed copy does not stop the remaining names.
			VxCopyAsssetToSdcard(ct, strFileNameSrc, strDestFile, true);
		}
	}

	// 拷贝Assets里的文件到SD卡上
	static int VxCopyAsssetToSdcard(Context ct, String strFileSrc,
			String strFileDest, boolean bDontCopyIfExistsAndSameSize) {
		InputStream oInputStream;
		int iSrcFileSize = 0;
		try {

			// create input stream
			oInputStream = ct.getAssets().open(strFileSrc);
			if (oInputStream == null) {
				Log.e("UI", "ERROR: VxCopyResourceToSdcard could not open file "
						+ strFileSrc);
				return -1;
			}
			// The size comes from available() on the freshly opened asset stream; it sizes the
			// read buffer and is compared with the destination length.
			iSrcFileSize = oInputStream.available(); // get input size
		} catch (IOException e) {
			Log.e("UI", "ERROR: VxCopyResourceToSdcard could not open file "
					+ strFileSrc);
			e.printStackTrace();
			return -1;
		}

		// If the destination cannot be opened, iDestFileSize stays 0, so an empty asset counts as
		// already present while any non-empty asset is copied.
		if (bDontCopyIfExistsAndSameSize) {
			InputStream oTmpStream = null;
			File readFile = null;
			int iDestFileSize = 0;
			try {
				// check for file existance
				readFile = new File(strFileDest);
				oTmpStream = new FileInputStream(readFile);
				// File exists, check it length
				iDestFileSize = oTmpStream.available();
				oTmpStream.close();
				oTmpStream = null;
			} catch (IOException e) {
				oTmpStream = null;
				Log.e("UI", "VxCopyAsssetToSdcard dest file doesnt exist.. will copy "
						+ strFileDest);
			}

			// Only lengths are compared, so an existing file of the same length but different
			// bytes is left as it is.
			if (iSrcFileSize == iDestFileSize) {
				/* file exists */
				Log.i("UI", "VxCopyAsssetToSdcard file exists " + strFileDest);
				try {
					oInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return 0;
			}
		}

		// The whole asset is held in one array of the reported size, so memory use grows with the
		// file size.
		byte[] buffer = new byte[iSrcFileSize];
		// read file into byte buffer
		try {
			new DataInputStream(oInputStream).readFully(buffer);
			oInputStream.close();
		} catch (IOException e) {
			Log.e("UI", "ERROR: VxCopyAsssetToSdcard could not read file "
					+ strFileSrc);
			e.printStackTrace();
		}
		// write the file to the destination
		OutputStream oOutputStream = null;
		try {
			File oWriteFile = new File(strFileDest);
			try {
				// createNewFile returns false without an exception when the file exists; the
				// FileOutputStream below then truncates it, so an older file of another size is
				// overwritten.
				oWriteFile.createNewFile();
			} catch (IOException e) {
				Log.e("UI", "error creating file " + strFileDest, e);
				e.printStackTrace();
				return -1;
			}
			oOutputStream = new FileOutputStream(oWriteFile);
		} catch (IOException e) {
			Log.e("UI", "ERROR: VxCopyAsssetToSdcard could not read file "
					+ strFileSrc);
			e.printStackTrace();
			return -1;
		}
		try {
			oOutputStream.write(buffer);
			oOutputStream.flush();
			oOutputStream.close();
			Log.i("UI", "Success copying file " + strFileDest + " size "
					+ iSrcFileSize);
		} catch (IOException e) {
			Log.e("UI", "ERROR: VxCopyResourceToSdcard could not write file "
					+ strFileDest);
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
}
