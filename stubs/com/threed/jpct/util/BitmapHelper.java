// Stand-in for the jPCT-AE 3D engine's BitmapHelper (the engine cannot be had here): decodes and
// scales images with Android's own Bitmap classes.
package com.threed.jpct.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapHelper {
	public static Bitmap loadImage(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	public static Bitmap rescale(Bitmap image, int width, int height) {
		return Bitmap.createScaledBitmap(image, width, height, true);
	}
}
