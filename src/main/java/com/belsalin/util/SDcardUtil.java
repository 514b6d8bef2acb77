/*
 * Checks whether external storage is mounted and, for isSDAvailable, whether its root can be read
 * and written.
 */
package com.belsalin.util;

import android.os.Environment;

import java.io.File;

public class SDcardUtil {
	
	/**
	 * SDcard是否加载好
	 */
	public static boolean isSDMounted() {
		 return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isSDAvailable() {
		boolean isAvailable = false;
		// Unmounted storage returns false without touching the directory.
		if (isSDMounted()) {
			File sdcardfile = Environment.getExternalStorageDirectory();
			isAvailable = sdcardfile.canRead() && sdcardfile.canWrite();
		}
		
		return isAvailable;
	}
	
}
