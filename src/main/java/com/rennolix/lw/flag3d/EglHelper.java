/*
 * Keeps one GL thread's EGL objects across surface losses. start sets up the display, config and
 * context once; createSurface then binds a window surface to that context; swap presents frames;
 * destroySurface drops only the surface; finish releases all of them. Because the context outlives
 * its surfaces, a recreated surface reuses it and start returns false.
 */
package com.rennolix.lw.flag3d;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL thread's EGL display, config, context and window surface.
 */
class EglHelper {
	private final EGLConfigChooser configChooser;
	private final EGLContextFactory contextFactory;
	private final EGLWindowSurfaceFactory surfaceFactory;
	private final GLWrapper glWrapper;

	/**
	 * Package-visible so GLThread can read config; these are null until start runs, and finish
	 * clears the surface, context and display but keeps egl.
	 */
	EGL10 egl;
	EGLDisplay display;
	EGLConfig config;
	EGLContext context;
	EGLSurface surface;

	EglHelper(EGLConfigChooser configChooser, EGLContextFactory contextFactory,
			EGLWindowSurfaceFactory surfaceFactory, GLWrapper glWrapper) {
		this.configChooser = configChooser;
		this.contextFactory = contextFactory;
		this.surfaceFactory = surfaceFactory;
		this.glWrapper = glWrapper;
	}

	/** Sets up the display, config and context unless they are held; true when a new context was made. */
	boolean start() {
		// A held context means the display and config are already set, so the next surface reuses
		// all three.
		if (context != null) {
			return false;
		}
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		config = configChooser.chooseConfig(egl, display);
		context = contextFactory.createContext(egl, display, config);
		// The field is nulled before throwing so that a later start tries again instead of
		// returning false.
		if (context == null || context == EGL10.EGL_NO_CONTEXT) {
			context = null;
			throw new RuntimeException("eglCreateContext failed: " + egl.eglGetError());
		}
		return true;
	}

	/** Creates the window surface, makes it current and gives the context's GL. */
	GL10 createSurface(SurfaceHolder holder) {
		surface = surfaceFactory.createWindowSurface(egl, display, config, holder);
		// Making the context current binds it to the calling thread, so that thread must do all
		// drawing and swapping.
		if (!egl.eglMakeCurrent(display, surface, surface, context)) {
			throw new RuntimeException("eglMakeCurrent failed: " + egl.eglGetError());
		}
		GL gl = context.getGL();
		if (glWrapper != null) {
			gl = glWrapper.wrap(gl);
		}
		return (GL10) gl;
	}

	void swap() {
		egl.eglSwapBuffers(display, surface);
	}

	void destroySurface() {
		if (surface != null) {
			// The surface is unbound before it is destroyed, and a second call finds surface null
			// and does nothing.
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			surfaceFactory.destroySurface(egl, display, surface);
			surface = null;
		}
	}

	void finish() {
		destroySurface();
		if (context != null) {
			contextFactory.destroyContext(egl, display, context);
			context = null;
		}
		if (display != null) {
			egl.eglTerminate(display);
			display = null;
		}
	}
}
