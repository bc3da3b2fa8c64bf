// Stand-in for the jPCT-AE 3D engine's World (the renderer cannot be had here): keeps its camera,
// objects and ambient light, and counts the frames drawn into a framebuffer.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	public final Camera camera = new Camera();
	public final List<Object3D> objects = new ArrayList<Object3D>();
	public final SimpleVector ambientLight = new SimpleVector();
	public volatile int drawnFrames;

	public void setAmbientLight(int red, int green, int blue) {
		ambientLight.x = red;
		ambientLight.y = green;
		ambientLight.z = blue;
	}

	public Camera getCamera() {
		return camera;
	}

	public void addObject(Object3D object) {
		objects.add(object);
	}

	/**
	 * Does nothing; jPCT-AE transforms and lights the scene here.
	 */
	public void renderScene(FrameBuffer buffer) {
	}

	public void draw(FrameBuffer buffer) {
		drawnFrames++;
	}
}
