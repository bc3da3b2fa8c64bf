// Stand-in for the jPCT-AE 3D engine's Texture (the renderer cannot be had here): decodes the image
// with Android's BitmapFactory and keeps its size.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
	public final int width;
	public final int height;

	/**
	 * useAlpha is ignored here, unlike jPCT-AE.
	 */
	public Texture(InputStream in, boolean useAlpha) {
		this(BitmapFactory.decodeStream(in));
	}

	public Texture(Bitmap image) {
		if (image == null) {
			throw new RuntimeException("Texture image cannot be decoded");
		}
		width = image.getWidth();
		height = image.getHeight();
	}
}
