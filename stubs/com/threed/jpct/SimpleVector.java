// Stand-in for the jPCT-AE 3D engine's SimpleVector (the engine cannot be had here): a plain
// three-component vector.
package com.threed.jpct;

public class SimpleVector {
	public float x;
	public float y;
	public float z;

	public SimpleVector() {
	}

	public void set(SimpleVector s) {
		x = s.x;
		y = s.y;
		z = s.z;
	}
}
