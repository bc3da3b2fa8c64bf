/*
 * Lists the "flags" asset folder and cuts the last four characters off each name, so "x.png"
 * becomes "x". On an I/O error it prints the trace and returns null.
 */
package com.rennolix.lw.flag3d;

import android.content.res.AssetManager;

import java.io.IOException;

public class FileHandler {

	public static String[] getFlagNames(AssetManager assetManager) {
		String[] fileList = null;
		try {
			fileList = assetManager.list("flags");
			for (int i = 0; i < fileList.length; i++) {
				String fileName = fileList[i];
				fileList[i] = fileName.substring(0, fileName.length() - 4);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileList;
	}
}
