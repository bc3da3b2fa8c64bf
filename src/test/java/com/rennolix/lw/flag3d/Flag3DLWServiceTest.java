/*
 * Drives Flag3DLWService's engine under Robolectric as a wallpaper host would, then polls state
 * written by the GL thread. The tests check flag and background loading, animation steps, pausing,
 * panning, error toasts and shutdown. reset clears the Config and TextureManager singletons shared
 * by all tests.
 */
package com.rennolix.lw.flag3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Flag3DLWServiceTest {
	private Flag3DLWService service;
	private Flag3DLWService.Flag3DEngine engine;

	@Before
	public void reset() {
		Config.getInstance().clearConfigListeners();
		Config.getInstance().flagName = null;
		Config.getInstance().animationSpeed = 3;
		TextureManager.getInstance().textures.clear();
	}

	@After
	public void destroy() {
		// A test that destroys the engine itself sets engine to null, so the engine is not
		// destroyed twice.
		if (engine != null) {
			engine.onDestroy();
		}
	}

	/** Does the wallpaper host's part: a surface, its size, then visibility. */
	private void startEngine() {
		// The service is kept across calls within one test, so a second engine shares it and its
		// animationStep.
		if (service == null) {
			service = Robolectric.setupService(Flag3DLWService.class);
		}
		engine = (Flag3DLWService.Flag3DEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// The host's order (surface, then size, then visibility) meets every condition that
		// GLThread waits on, and more than two drawn frames shows that the loop is running.
		waitFor("frames drawn", () -> engine.world != null && engine.world.drawnFrames > 2);
	}

	private static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 5 ms (5,000,000 ns) and fails by assertion after 20 seconds.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			LockSupport.parkNanos(5000000);
		}
	}

	private static Texture texture(String name) {
		return TextureManager.getInstance().textures.get(name);
	}

	private float normalStep() {
		// The base step that the speed tests scale: 0.001 in the HIGH memory group, 0.002 in any
		// other.
		return service.memoryGroup != EMemoryGroup.HIGH ? 0.002f : 0.001f;
	}

	@Test
	public void firstSurfaceLoadsTheSavedFlagAndDrawsAnimatedFrames() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Util.PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit().putString(Util.LAST_FLAG, "usa").commit();
		startEngine();
		assertEquals("usa", Config.getInstance().getFlagName());
		assertEquals(128, texture(Flag3DLWService.FLAG_TEXTURE_NAME).width);
		assertEquals(512, texture(Flag3DLWService.BG_TEXTURE_NAME).width);
		assertEquals(Flag3DLWService.FLAG_TEXTURE_NAME, engine.object.textureName);
		assertTrue(engine.object.built);
		assertTrue(engine.world.objects.contains(engine.object));
		assertEquals(Flag3DLWService.BG_TEXTURE_NAME, engine.overlay.textureName);

		assertEquals(480, engine.frameBuffer.width);
		assertEquals(800, engine.frameBuffer.height);

		Config.getInstance().setAnimationSpeed(6);
		// A one-element array lets the lambdas keep the last index seen; a wrap is a reading lower
		// than the one before it, after which the index is expected to have restarted near 0.
		float[] last = { engine.object.animationIndex };
		waitFor("the animation index to advance", () -> engine.object.animationIndex > last[0]);
		waitFor("the animation index to wrap", () -> {
			float now = engine.object.animationIndex;
			boolean wrapped = now < last[0];
			last[0] = now;
			return wrapped;
		});
		assertTrue("wrapped to 0, then stepped on", last[0] < 0.1f);
	}

	@Test
	public void drawingPausesWhileHiddenOrWithoutSurface() {
		startEngine();
		engine.onVisibilityChanged(false);
		// The swap in the test EGL sleeps and shows as TIMED_WAITING, so WAITING means the thread
		// is parked in its wait loop.
		waitFor("the GL thread to pause", () -> engine.glThread.getState() == Thread.State.WAITING);
		int hidden = engine.world.drawnFrames;
		engine.onVisibilityChanged(true);
		waitFor("frames after being shown", () -> engine.world.drawnFrames > hidden);

		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceDestroyed(holder);
		// No polling is needed here: surfaceDestroyed returns only after the GL thread clears
		// haveEglSurface, which it does while holding the lock just before calling wait.
		assertEquals(Thread.State.WAITING, engine.glThread.getState());
		int released = engine.world.drawnFrames;
		engine.onSurfaceCreated(holder);
		waitFor("frames on the new surface", () -> engine.world.drawnFrames > released);
	}

	@Test
	public void firstSurfaceFallsBackToTheFirstAssetFlag() {
		startEngine();
		// This test saves no flag, so the first asset flag is expected to be taken.
		assertEquals("canada", Config.getInstance().getFlagName());
		assertNotNull(texture(Flag3DLWService.FLAG_TEXTURE_NAME));
	}

	@Test
	public void speedChangesSetTheStepOfTheListenersRule() {
		startEngine();
		Config.getInstance().setAnimationSpeed(1);
		// No wait comes before these checks, so setAnimationSpeed must update the step through its
		// listener before it returns.
		assertEquals(normalStep() / 6, service.animationStep, 1e-9f);
		Config.getInstance().setAnimationSpeed(5);
		assertEquals(normalStep() * 6, service.animationStep, 1e-9f);
	}

	@Test
	public void flagChangeReplacesBothTextures() {
		startEngine();
		Texture flag = texture(Flag3DLWService.FLAG_TEXTURE_NAME);
		Texture background = texture(Flag3DLWService.BG_TEXTURE_NAME);
		Config.getInstance().setFlagName("mexico");
		// Both textures are expected to be replaced by new objects before setFlagName returns.
		assertNotSame(flag, texture(Flag3DLWService.FLAG_TEXTURE_NAME));
		assertNotSame(background, texture(Flag3DLWService.BG_TEXTURE_NAME));
	}

	@Test
	public void offsetChangePansTheBackground() {
		startEngine();
		engine.wallpaperWidth = 1600;
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		// An xOffset of 0.5 centres the 1600-wide image; on a 480-wide screen, posX is (480 -
		// 1600) / 2 = -560 and the overlay ends at 1040.
		int posX = (engine.screenWidth - 1600) / 2;
		assertEquals(posX, engine.overlay.upperLeftX);
		assertEquals(posX + 1600, engine.overlay.lowerRightX);
		assertEquals(engine.screenHeight, engine.overlay.lowerRightY);
	}

	@Test
	public void missingFlagImageShowsAToastAndDrawingGoesOn() {
		startEngine();
		Config.getInstance().setFlagName("atlantis");
		// Running the main looper's queued work lets a toast posted to the main thread appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("IO Exception:\nFlag texture image cannot be read."));
		int drawn = engine.world.drawnFrames;
		waitFor("more frames", () -> engine.world.drawnFrames > drawn + 2);
	}

	@Test
	public void glThreadEndsWhenTheEngineIsDestroyed() {
		startEngine();
		engine.onDestroy();
		// onDestroy joins the GL thread, so the thread is already dead when this check runs.
		assertFalse(engine.glThread.isAlive());
		assertTrue(Config.getInstance().configListeners.isEmpty());
		engine = null;
	}

	@Test
	public void aNewEngineRunsAtTheSpeedAlreadyChosen() {
		startEngine();
		Config.getInstance().setAnimationSpeed(6);
		engine.onDestroy();
		startEngine();
		// The second engine is expected to start at speed 6, nine times the base step, with no new
		// setAnimationSpeed call.
		assertEquals(normalStep() * 9, service.animationStep, 1e-9f);
	}
}
