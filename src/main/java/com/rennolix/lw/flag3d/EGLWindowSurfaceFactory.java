package com.rennolix.lw.flag3d;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and releases the window surface that the GL thread draws into.
 */
interface EGLWindowSurfaceFactory {
	/**
	 * nativeWindow is whatever the caller passes; EglHelper passes the SurfaceHolder itself.
	 */
	EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
			Object nativeWindow);

	void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
