/*
 * Plays one session from start to end and prints the results. It sets a saved flag, sends the
 * host's engine callbacks until frames are drawn, pans the background, tears the engine down, then
 * lists the settings rows. Nothing is asserted, so the printout is the only check.
 */
package com.rennolix.lw.flag3d;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the wallpaper host's part for Flag3DLWService, then opens SettingsActivity,
 * and prints what each shows. Run with `mvn -q test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws InterruptedException {
		// A flag picked on the settings screen earlier.
		RuntimeEnvironment.getApplication().getSharedPreferences(Util.PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit().putString(Util.LAST_FLAG, "mexico").commit();

		Flag3DLWService service = Robolectric.setupService(Flag3DLWService.class);
		Flag3DLWService.Flag3DEngine engine = (Flag3DLWService.Flag3DEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Waits for 60 drawn frames, but after 20 seconds it stops waiting without failing and
		// prints whatever was reached.
		long deadline = System.currentTimeMillis() + 20000;
		while ((engine.world == null || engine.world.drawnFrames < 60)
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		// An xOffset of 0.5 with a 0.25 step is the middle page, so the background overlay is
		// centred on the screen.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);

		Texture flag = TextureManager.getInstance().textures.get(Flag3DLWService.FLAG_TEXTURE_NAME);
		Texture background = TextureManager.getInstance().textures.get(Flag3DLWService.BG_TEXTURE_NAME);
		System.out.println("Wallpaper: flag '" + Config.getInstance().getFlagName() + "' ("
				+ flag.width + "x" + flag.height + " texture), background " + background.width + "x"
				+ background.height + ", " + engine.world.drawnFrames + " frames drawn, animation index "
				+ engine.object.animationIndex + ", background overlay from x=" + engine.overlay.upperLeftX
				+ " to x=" + engine.overlay.lowerRightX);

		// Teardown follows the host's order: hide, then destroy the surface, which waits for the
		// GL thread to release it, then destroy the engine, which joins the thread.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		// Expected to print false, since onDestroy has already joined the GL thread.
		System.out.println("Wallpaper destroyed; GL thread running: " + engine.glThread.isAlive());

		// Each printed index is the position that SettingsActivityTest clicks for that row.
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		ListAdapter rows = ((ListView) activity.findViewById(R.id.mainListView)).getAdapter();
		System.out.println("Settings rows:");
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("  " + i + ": " + rows.getItem(i));
		}
	}
}
