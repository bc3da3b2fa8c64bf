// Stand-in for the jPCT-AE 3D engine's TextureManager (the engine cannot be had here): the
// process-wide registry of textures by name.
package com.threed.jpct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();

	public final Map<String, Texture> textures = new ConcurrentHashMap<String, Texture>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public void addTexture(String name, Texture texture) {
		if (textures.putIfAbsent(name, texture) != null) {
			throw new RuntimeException("A texture named " + name + " has been declared twice");
		}
	}

	public void replaceTexture(String name, Texture texture) {
		if (textures.replace(name, texture) == null) {
			throw new RuntimeException("No texture named " + name + " to replace");
		}
	}
}
