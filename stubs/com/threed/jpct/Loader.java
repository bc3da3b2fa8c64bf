// Stand-in for the jPCT-AE 3D engine's Loader (the engine cannot be had here): reads an MD2
// model's header and first frame, and gives an object with its frame count and scaled centre.
package com.threed.jpct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Loader {
	/**
	 * Keeps only the first frame's averaged vertex position and the frame count; jPCT-AE builds
	 * the full mesh and keyframe animation.
	 */
	public static Object3D loadMD2(InputStream in, float scale) {
		ByteBuffer data;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			data = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
		} catch (IOException e) {
			throw new RuntimeException("MD2 model cannot be read", e);
		}
		if (data.limit() < 68 || data.getInt(0) != 0x32504449 || data.getInt(4) != 8) {
			throw new RuntimeException("Not an MD2 model");
		}
		int vertexCount = data.getInt(24);
		int frameCount = data.getInt(40);
		int frameOffset = data.getInt(56);
		SimpleVector center = new SimpleVector();
		for (int i = 0; i < vertexCount; i++) {
			int v = frameOffset + 40 + 4 * i;
			center.x += (data.get(v) & 0xff) * data.getFloat(frameOffset) + data.getFloat(frameOffset + 12);
			center.y += (data.get(v + 1) & 0xff) * data.getFloat(frameOffset + 4) + data.getFloat(frameOffset + 16);
			center.z += (data.get(v + 2) & 0xff) * data.getFloat(frameOffset + 8) + data.getFloat(frameOffset + 20);
		}
		float factor = vertexCount == 0 ? 0 : scale / vertexCount;
		center.x *= factor;
		center.y *= factor;
		center.z *= factor;
		return new Object3D(frameCount, center);
	}
}
