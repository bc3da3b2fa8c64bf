/*
 * Creates EGL window surfaces by calling eglCreateWindowSurface again every 10 ms, ignoring thrown
 * errors and interrupts, until it returns a non-null surface. The caller therefore blocks until
 * creation succeeds. Destroying a surface passes straight to EGL.
 */
package com.rennolix.lw.flag3d;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
			EGLConfig config, Object nativeWindow) {
		EGLSurface result = null;
		// Keep retrying until the surface can be created
		while (result == null) {
			try {
				result = egl.eglCreateWindowSurface(display, config, nativeWindow,
						null);
			} catch (Throwable t) {
			}
			if (result == null) {
				try {
					Thread.sleep(10);
				}
				catch (InterruptedException e) {
				}
			}
		}

		return result;
	}

	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
