// Stand-in for the jPCT-AE 3D engine's Camera (the engine cannot be had here): keeps its position
// and the point it looks at. Mode 1 moves it in along z, any other mode out.
package com.threed.jpct;

public class Camera {
	public final SimpleVector position = new SimpleVector();
	public final SimpleVector lookAt = new SimpleVector();

	public void moveCamera(int mode, float distance) {
		position.z += mode == 1 ? distance : -distance;
	}

	public void lookAt(SimpleVector target) {
		lookAt.set(target);
	}
}
