// Stand-in for the jPCT-AE 3D engine's FrameBuffer (the renderer cannot be had here): keeps its
// size and the clear colour; it draws nothing.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	public final int width;
	public final int height;
	public volatile RGBColor clearColor;
	public volatile boolean disposed;

	public FrameBuffer(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void clear(RGBColor color) {
		clearColor = color;
	}

	public void display() {
	}

	public void dispose() {
		disposed = true;
	}
}
