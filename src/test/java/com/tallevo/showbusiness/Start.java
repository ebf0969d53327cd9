package com.tallevo.showbusiness;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tallevo.showbusiness.ui.B0_MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the backend stand-in, points the app at it, launches
 * B0_MainActivity under Robolectric, prints the texts of the first screen and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in: " + System.getProperty("showbusiness.server"));
		B0_MainActivity main = startApp();
		long settle = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > settle);
		View screen = main.getWindow().getDecorView();
		System.out.println("---- first screen ----\n" + texts(screen) + "----------------------");
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
