// Stand-in for the EGL device (the platform's EGLImpl is native code, which Robolectric cannot
// load): EGL10 in plain Java. It gives out one display, one config, and new contexts and window
// surfaces, makes them current, and swaps at a 60 Hz display's pace; nothing is drawn.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
	private static final long FRAME_MILLIS = 16;

	private long nextHandle = 1;
	private EGLContext currentContext = EGL_NO_CONTEXT;
	private EGLDisplay currentDisplay = EGL_NO_DISPLAY;
	private EGLSurface currentDrawSurface = EGL_NO_SURFACE;
	private EGLSurface currentReadSurface = EGL_NO_SURFACE;

	private synchronized long newHandle() {
		return nextHandle++;
	}

	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null) {
			majorMinor[0] = 1;
			majorMinor[1] = 0;
		}
		return true;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return false;
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return false;
	}

	public boolean eglReleaseThread() {
		return true;
	}

	/**
	 * Ignores the attribute list and always reports one config, unlike real EGL, which returns
	 * only configs that match the attributes.
	 */
	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize,
			int[] numConfig) {
		return eglGetConfigs(display, configs, configSize, numConfig);
	}

	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return false;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
		if (configs != null && configSize > 0) {
			configs[0] = new EGLConfigImpl(1);
		}
		numConfig[0] = 1;
		return true;
	}

	/**
	 * Always returns EGL_SUCCESS, unlike real EGL, which returns the last error, so error messages
	 * built from it show no cause.
	 */
	public int eglGetError() {
		return EGL_SUCCESS;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public synchronized boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
			EGLContext context) {
		currentDisplay = display;
		currentDrawSurface = draw;
		currentReadSurface = read;
		currentContext = context;
		return true;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return "";
	}

	/**
	 * Sleeps 16 ms instead of presenting, unlike real EGL; frames are paced near 60 per second,
	 * but nothing reaches the surface.
	 */
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		try {
			Thread.sleep(FRAME_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return true;
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext,
			int[] attribList) {
		return new EGLContextImpl(newHandle());
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
		return new EGLSurfaceImpl(newHandle());
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap,
			int[] attribList) {
		return new EGLSurfaceImpl(newHandle());
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow,
			int[] attribList) {
		return new EGLSurfaceImpl(newHandle());
	}

	public EGLDisplay eglGetDisplay(Object displayId) {
		return new EGLDisplayImpl(1);
	}

	public synchronized EGLContext eglGetCurrentContext() {
		return currentContext;
	}

	public synchronized EGLDisplay eglGetCurrentDisplay() {
		return currentDisplay;
	}

	public synchronized EGLSurface eglGetCurrentSurface(int readDraw) {
		return readDraw == EGL_READ ? currentReadSurface : currentDrawSurface;
	}
}
