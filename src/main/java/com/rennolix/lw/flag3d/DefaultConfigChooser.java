/*
 * Asks EGL for one config with a depth buffer of at least 16 bits, and throws when the call fails
 * or finds none.
 */
package com.rennolix.lw.flag3d;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Takes the first configuration with a 16-bit depth buffer.
 */
class DefaultConfigChooser implements EGLConfigChooser {
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] attributes = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		// With only one slot, the first match in EGL's own sort order is the one returned.
		if (!egl.eglChooseConfig(display, attributes, configs, 1, numConfigs)
				|| numConfigs[0] == 0) {
			throw new IllegalArgumentException("No EGL config matches");
		}
		return configs[0];
	}
}
