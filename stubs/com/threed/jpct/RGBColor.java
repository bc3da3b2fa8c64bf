// Stand-in for the jPCT-AE 3D engine's RGBColor (the engine cannot be had here): keeps the colour.
package com.threed.jpct;

public class RGBColor {
	public final int red;
	public final int green;
	public final int blue;

	public RGBColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
