/*
 * Two static file helpers: one creates a directory path together with any missing parents, the
 * other returns the absolute path of the app's external files directory.
 */
package com.sk.pro.helper;

import android.content.Context;

import java.io.File;

public class FileUtil {
	
	public static void makeDir(String _path) {
		File file = new File(_path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
	public static String getPackageDataDir(Context _context) {
		return _context.getExternalFilesDir(null).getAbsolutePath();
	}
}
