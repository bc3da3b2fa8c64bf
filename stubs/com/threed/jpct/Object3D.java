// Stand-in for the jPCT-AE 3D engine's Object3D (the renderer cannot be had here): keeps the
// model's centre, its rotation about x, translation, transparency, texture name and animation
// index.
package com.threed.jpct;

public class Object3D {
	public final int frameCount;
	public final SimpleVector center;
	public final SimpleVector translation = new SimpleVector();
	public float rotationX;
	public int transparency = -1;
	public volatile String textureName;
	public volatile float animationIndex;
	public boolean stripped;
	public boolean built;

	Object3D(int frameCount, SimpleVector center) {
		this.frameCount = frameCount;
		this.center = center;
	}

	public void rotateX(float angle) {
		rotationX += angle;
	}

	public void setTransparency(int transparency) {
		this.transparency = transparency;
	}

	public void setTexture(String name) {
		textureName = name;
	}

	public void strip() {
		stripped = true;
	}

	/**
	 * Only sets a flag; jPCT-AE's build() prepares the mesh for rendering.
	 */
	public void build() {
		built = true;
	}

	public SimpleVector getTransformedCenter() {
		double cos = Math.cos(rotationX);
		double sin = Math.sin(rotationX);
		SimpleVector result = new SimpleVector();
		result.x = center.x + translation.x;
		result.y = (float) (center.y * cos - center.z * sin) + translation.y;
		result.z = (float) (center.y * sin + center.z * cos) + translation.z;
		return result;
	}

	public void translate(float x, float y, float z) {
		translation.x += x;
		translation.y += y;
		translation.z += z;
	}

	public void animate(float index) {
		animationIndex = index;
	}
}
