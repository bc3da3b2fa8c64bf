// Stand-in for the jPCT-AE 3D engine's Overlay (the renderer cannot be had here): keeps the
// texture name, depth and screen corners of a textured rectangle drawn over the world.
package com.threed.jpct.util;

import com.threed.jpct.World;

public class Overlay {
	public final String textureName;
	public volatile float depth;
	public volatile int upperLeftX;
	public volatile int upperLeftY;
	public volatile int lowerRightX;
	public volatile int lowerRightY;

	/**
	 * world is ignored; jPCT-AE's Overlay adds itself to the world to be drawn.
	 */
	public Overlay(World world, int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY,
			String textureName) {
		this.textureName = textureName;
		setNewCoordinates(upperLeftX, upperLeftY, lowerRightX, lowerRightY);
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}

	public void setNewCoordinates(int upperLeftX, int upperLeftY, int lowerRightX, int lowerRightY) {
		this.upperLeftX = upperLeftX;
		this.upperLeftY = upperLeftY;
		this.lowerRightX = lowerRightX;
		this.lowerRightY = lowerRightY;
	}
}
