/*
 * Runs one engine's render loop. Host-side methods set flags under this thread's monitor and call
 * notifyAll; run waits on the same monitor until a surface, a nonzero size and visibility are all
 * present, then draws outside the lock. haveEglSurface is the handshake between the two sides: the
 * GL thread sets it before creating a surface and clears it after releasing one, and
 * surfaceDestroyed blocks until it is clear.
 */
package com.rennolix.lw.flag3d;

import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL10;

/**
 * Renders while a surface exists, has a size and is visible: sets up EGL through its helper, tells
 * the renderer of each new context and size, then draws and swaps one frame after another.
 */
class GLThread extends Thread {
	private final GLWallpaperService.Renderer renderer;
	private final EglHelper eglHelper;

	private SurfaceHolder holder;
	private boolean hasSurface;
	private boolean haveEglSurface;
	private boolean visible;
	private boolean exitRequested;
	private boolean sizeChanged;
	private int width;
	private int height;

	GLThread(GLWallpaperService.Renderer renderer, EglHelper eglHelper) {
		super("GLThread");
		this.renderer = renderer;
		this.eglHelper = eglHelper;
	}

	@Override
	public void run() {
		try {
			GL10 gl = null;
			while (true) {
				int w;
				int h;
				boolean changed;
				boolean createSurface;
				synchronized (this) {
					while (!exitRequested && !(hasSurface && visible && width > 0 && height > 0)) {
						// The surface is released only here, once the host has cleared hasSurface;
						// notifyAll wakes a surfaceDestroyed caller.
						if (!hasSurface && haveEglSurface) {
							eglHelper.destroySurface();
							haveEglSurface = false;
							notifyAll();
						}
						wait();
					}
					if (exitRequested) {
						return;
					}
					// The flag is set before the surface exists so that a concurrent
					// surfaceDestroyed waits for this frame to end, and changed makes
					// onSurfaceChanged run on every new surface as well as on each resize.
					createSurface = !haveEglSurface;
					haveEglSurface = true;
					changed = sizeChanged || createSurface;
					sizeChanged = false;
					w = width;
					h = height;
				}
				if (createSurface) {
					// The context survives surface loss, so onSurfaceCreated runs only when start
					// has made a new one.
					boolean newContext = eglHelper.start();
					gl = eglHelper.createSurface(holder);
					if (newContext) {
						renderer.onSurfaceCreated(gl, eglHelper.config);
					}
				}
				if (changed) {
					renderer.onSurfaceChanged(gl, w, h);
				}
				renderer.onDrawFrame(gl);
				eglHelper.swap();
			}
		} catch (InterruptedException e) {
			// Ends the thread.
		} finally {
			// Runs on interrupt, on exit and on any exception from the renderer, then clears the
			// flag so that waiting surfaceDestroyed callers return.
			eglHelper.finish();
			synchronized (this) {
				haveEglSurface = false;
				notifyAll();
			}
		}
	}

	synchronized void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		hasSurface = true;
		notifyAll();
	}

	/** Returns once the GL thread has let go of the surface. */
	synchronized void surfaceDestroyed() {
		hasSurface = false;
		notifyAll();
		while (haveEglSurface) {
			try {
				wait();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and returns without waiting for the release.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	synchronized void windowResized(int width, int height) {
		this.width = width;
		this.height = height;
		sizeChanged = true;
		notifyAll();
	}

	synchronized void setVisible(boolean visible) {
		this.visible = visible;
		notifyAll();
	}

	void requestExitAndWait() {
		synchronized (this) {
			exitRequested = true;
			notifyAll();
		}
		try {
			join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
