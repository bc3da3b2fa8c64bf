/*
 * Gives each engine a Renderer interface and a GLEngine that forwards the host's surface, size,
 * visibility and destroy callbacks to a GLThread. The Renderer methods run on that thread, not on
 * the host's.
 */
package com.rennolix.lw.flag3d;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES on a GL thread of their own.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	/**
	 * Passes the host's surface, size and visibility calls on to the GL thread that setRenderer
	 * starts.
	 */
	public class GLEngine extends Engine {
		GLThread glThread;
		private GLWrapper glWrapper;

		/**
		 * The wrapper is read only when setRenderer builds the EglHelper, so it must be set before
		 * that call.
		 */
		public void setGLWrapper(GLWrapper glWrapper) {
			this.glWrapper = glWrapper;
		}

		/**
		 * Must be called before the host's surface callbacks, which all use glThread; each call
		 * starts a new thread.
		 */
		public void setRenderer(Renderer renderer) {
			glThread = new GLThread(renderer, new EglHelper(new DefaultConfigChooser(),
					new DefaultContextFactory(), new DefaultWindowSurfaceFactory(), glWrapper));
			glThread.start();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			glThread.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			glThread.windowResized(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			glThread.setVisible(visible);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// Called before super so that the host's destroy waits until the GL thread has
			// released its EGL surface.
			glThread.surfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glThread.requestExitAndWait();
		}
	}
}
