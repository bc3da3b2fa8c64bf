// Stand-in for the jPCT-AE 3D engine's Light (the engine cannot be had here): keeps its intensity
// and position.
package com.threed.jpct;

public class Light {
	public final SimpleVector intensity = new SimpleVector();
	public final SimpleVector position = new SimpleVector();

	public Light(World world) {
	}

	public void setIntensity(float red, float green, float blue) {
		intensity.x = red;
		intensity.y = green;
		intensity.z = blue;
	}

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}
}
