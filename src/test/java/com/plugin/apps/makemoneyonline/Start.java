/*
 * Serves stubs/sample.json through BackendServer as the proxy, opens MainActivity and saves a PNG
 * of its screen, with no assertions. NATIVE graphics mode makes the Canvas draw real pixels.
 * Unlike in AppTest, the fetch isn't forced to run inline here, so the loop waits for it.
 */
package com.plugin.apps.makemoneyonline;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import example.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start, not a test: opens the launcher under Robolectric, its host here, with the
 * backend stand-in serving stubs/sample.json, and draws its screen into target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer backend = new BackendServer(new JSONObject(
				new String(Files.readAllBytes(Paths.get("stubs/sample.json")), "UTF-8")));
		backend.useAsProxy();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Polls up to 100 times at 100 ms each, about ten seconds, idling the main looper so
		// onPostExecute can fill the list; if the list is still empty after that, it is drawn
		// empty.
		for (int i = 0; i < 100 && main.list.getCount() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = main.getWindow().getDecorView();
		// createBitmap throws if the laid-out decor view has a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
		backend.stop();
	}
}
