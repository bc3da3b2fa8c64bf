/*
 * Runs a live wallpaper that uses jPCT to draw an animated, textured flag model over an optional
 * scrolling background. The service picks a memory tier once, at construction. Each engine builds
 * its world on the first surface change and after that only rebuilds the frame buffer and
 * textures. A Config listener is registered with the scene and removed on destroy. Through it,
 * speed changes rescale the shared animation step and flag changes reload the textures. Each frame
 * advances the animation phase, renders and counts frames.
 */
package com.rennolix.lw.flag3d;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;
import com.threed.jpct.util.Overlay;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Flag3DLWService extends GLWallpaperService {

	static final String FLAG_MD2_LOW_FILE_NAME = "bayrak_anm_uv3.md2";
	static final String FLAG_MD2_HIGH_FILE_NAME = "bayrak_anm_uv.md2";

	static final String FLAG_TEXTURE_NAME = "flag_texture";
	static final String BG_TEXTURE_NAME = "bg_texture";

	/**
	 * LOW skips the background. Tiers other than HIGH load the half-scale model and use a doubled
	 * base step.
	 */
	final EMemoryGroup memoryGroup;

	/**
	 * The service owns this phase advance per frame, so every engine it creates shares it.
	 * Listeners and onCreateEngine write it, and onDrawFrame reads it.
	 */
	float animationStep;

	Handler handler = new Handler(Looper.getMainLooper());

	public Flag3DLWService() {
		long maxMem = Runtime.getRuntime().maxMemory();
		// Example: a 32 MB heap limit exceeds 16 MB but not 64 MB, so the tier is MEDIUM.
		if (maxMem <= 16 * 1024 * 1024)
			memoryGroup = EMemoryGroup.LOW;
		else if (maxMem <= 64 * 1024 * 1024)
			memoryGroup = EMemoryGroup.MEDIUM;
		else
			memoryGroup = EMemoryGroup.HIGH;
	}

	class Flag3DEngine extends GLEngine {
		final int screenWidth = getWallpaperDesiredMinimumWidth() / 2;
		final int screenHeight = getWallpaperDesiredMinimumHeight();

		RGBColor back;
		FrameBuffer frameBuffer;
		Light light;
		Object3D object;
		Overlay overlay;
		World world;

		/**
		 * Background width scaled to the screen height, keeping the image's aspect ratio.
		 */
		int wallpaperWidth;
		int fps;

		Config.IConfigListener configListener;

		static final float TO_RADIANS = 0.017453292f;

		
		class WallpaperRenderer implements Renderer {
			long time = System.currentTimeMillis();
			private float animValue = 0f;

			/**
			 * Installs flags/<name>.png under one fixed texture name, replacing any earlier image,
			 * so the model's binding by name picks up the new one.
			 */
			private void loadFlagTexture() {
				try {

					Texture texture = new Texture(getAssets().open(
							"flags/" + Config.getInstance().getFlagName()
									+ ".png"), true);
					if (!TextureManager.getInstance().containsTexture(
							FLAG_TEXTURE_NAME))
						TextureManager.getInstance().addTexture(
								FLAG_TEXTURE_NAME, texture);
					else
						TextureManager.getInstance().replaceTexture(
								FLAG_TEXTURE_NAME, texture);
				} catch (IOException e) {
					toast("IO Exception:\nFlag texture image cannot be read.");
				}
			}

			private void loadBackgroundTexture() {
				// The LOW tier never loads a background, which leaves wallpaperWidth unchanged.
				if (memoryGroup != EMemoryGroup.LOW) {
					try {
						Bitmap bmpBg = BitmapHelper.loadImage(getAssets().open(
								"bgs/" + Config.getInstance().getFlagName()
										+ ".jpg"));
						// Example: a 1024x512 image on an 800-pixel-high screen gives 1024*800/512
						// = 1600.
						wallpaperWidth = (bmpBg.getWidth() * screenHeight)
								/ bmpBg.getHeight();

						int textureSize = 512;
						// The bitmap is squeezed into a 512x512 square whatever its aspect. The
						// overlay stretches it back out to wallpaperWidth.
						Texture bgTexture = new Texture(BitmapHelper.rescale(
								bmpBg, textureSize, textureSize));
						if (!TextureManager.getInstance().containsTexture(
								BG_TEXTURE_NAME))
							TextureManager.getInstance().addTexture(
									BG_TEXTURE_NAME, bgTexture);
						else
							TextureManager.getInstance().replaceTexture(
									BG_TEXTURE_NAME, bgTexture);
					} catch (Exception e) {
						toast("Exception:\nOverlay texture image cannot be read.");
					}
				}
			}

			public void onSurfaceChanged(GL10 gl, int w, int h) {
				Logger.log("Renderer > onSurfaceChanged");

				// When no flag has been chosen yet, the saved last flag is used, or else the first
				// asset name. The field is written directly, so no listener fires.
				if (Config.getInstance().getFlagName() == null) {

					SharedPreferences preferences = getSharedPreferences(
							Util.PREFERENCES_NAME,
							MODE_PRIVATE);
					Config.getInstance().flagName = preferences.getString(
							Util.LAST_FLAG,
							FileHandler.getFlagNames(getAssets())[0]);
				}

				if (frameBuffer != null) {
					frameBuffer.dispose();
				}
				frameBuffer = new FrameBuffer(gl, w, h);
				// Textures reload on every surface change, but the world below is built only once.
				loadFlagTexture();
				loadBackgroundTexture();

				if (object == null) {
					world = new World();
					world.setAmbientLight(20, 20, 20);

					light = new Light(world);
					light.setIntensity(250, 250, 250);

					// Load model
					try {
						if (memoryGroup != EMemoryGroup.HIGH)
							object = Loader.loadMD2(getAssets().open(
									FLAG_MD2_LOW_FILE_NAME), 0.5f);
						else
							object = Loader.loadMD2(getAssets().open(
									FLAG_MD2_HIGH_FILE_NAME), 1f);

						object.rotateX(-30 * TO_RADIANS);
						object.setTransparency(50);
						
						object.setTexture(FLAG_TEXTURE_NAME);

						object.strip();
						object.build();

						world.addObject(object);
					} catch (IOException e) {
						toast("IO Exception:\nModel file cannot be read.");
					}

					// The camera is aimed at the center before the one-unit translate below, so
					// the flag is moved off the aim point.
					Camera cam = world.getCamera();
					cam.moveCamera(2, 9);
					cam.lookAt(object.getTransformedCenter());

					object.translate(0, -1, 0);

					// Position light
					SimpleVector sv = new SimpleVector();
					sv.set(object.getTransformedCenter());
					sv.y -= 100;
					sv.z -= 100;
					light.setPosition(sv);

					// Create overlay
					if (memoryGroup != EMemoryGroup.LOW) {
						// The overlay starts at x 0 and is as wide as the scaled background.
						// onOffsetsChanged slides it later.
						overlay = new Overlay(world, 0, 0, wallpaperWidth,
								screenHeight, BG_TEXTURE_NAME);
						overlay.setDepth(20.0f);
					}
					MemoryHelper.compact();

					// Registered only once, together with the scene, so notifications are not
					// duplicated; onDestroy removes it.
					Config.getInstance().addConfigListener(
							configListener = new Config.IConfigListener() {
								@Override
								public void onAnimationSpeedValueChanged(
										int value) {
									float normalSpeed = 0;
									if (memoryGroup != EMemoryGroup.HIGH)
										normalSpeed = 0.002f;
									else
										normalSpeed = 0.001f;

									// Speeds 0, 1 and 2 divide the base step by 9, 6 and 3. Speed
									// 3 keeps the base step. Speeds 4, 5 and 6 multiply it by 3, 6
									// and 9. Example: HIGH at speed 1 gives 0.001/6. Any other
									// value leaves the step as it was.
									switch (value) {
									case 0:
									case 1:
									case 2:
										animationStep = normalSpeed
												/ ((3 - value) * 3);
										break;
									case 3:
										animationStep = normalSpeed;
										break;
									case 4:
									case 5:
									case 6:
										animationStep = (value - 3)
												* normalSpeed * 3;
										break;
									}
								}

								@Override
								public void onFlagNameChanged(String fName) {
									// Both textures are reloaded under the same names, and the
									// model is then rebound to pick up the new flag image.
									loadFlagTexture();
									loadBackgroundTexture();
									object.setTexture(FLAG_TEXTURE_NAME);
								}
							});
					// Applies the speed already chosen, which setting it again would not announce.
					configListener.onAnimationSpeedValueChanged(Config.getInstance().getAnimationSpeed());
				}
			}

			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				Logger.log("Renderer > onSurfaceCreated");
			}

			public void onDrawFrame(GL10 gl) {
				// The phase climbs past 1 and then wraps to 0. With a step of 0.002 a cycle takes
				// about 500 frames.
				animValue += animationStep;
				if (animValue > 1) {
					animValue = 0;
				}
				object.animate(animValue);

				frameBuffer.clear(back);
				world.renderScene(frameBuffer);
				world.draw(frameBuffer);
				frameBuffer.display();

				// After a second has passed the counter restarts, so fps holds the frames drawn in
				// the current second.
				if (System.currentTimeMillis() - time >= 1000) {
					fps = 0;
					time = System.currentTimeMillis();
				}
				fps++;
			}

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			Logger.log("Engine > onCreate");

			back = new RGBColor(0, 0, 0);

			setRenderer(new WallpaperRenderer()); // Use our custom Renderer
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Removes the listener added with the scene, so Config no longer calls into this
			// destroyed engine.
			Config.getInstance().removeConfigListener(configListener);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			if (overlay != null) {
				// Example: with screenWidth 480, wallpaperWidth 1600 and xOffset 0.5, posX is
				// (480-1600)*0.5 = -560, sliding the background left as the home screen scrolls.
				int posX = (int) ((screenWidth - wallpaperWidth) * xOffset);
				overlay.setNewCoordinates(posX, 0, posX + wallpaperWidth,
						screenHeight);
			}
		}
	}

	@Override
	public Engine onCreateEngine() {
		Logger.setLogLevel(0);
		// Initial step matches speed 3 in the listener; speed changes, and each engine's listener
		// once registered, recompute it from this same base.
		if (memoryGroup != EMemoryGroup.HIGH)
			animationStep = 0.002f;
		else
			animationStep = 0.001f;

		return new Flag3DEngine();
	}

	/**
	 * Posts to the main looper so that callers on any thread can show a message. The text is also
	 * printed to stdout.
	 */
	private void toast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println(text);
				Toast.makeText(Flag3DLWService.this, text, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

}
