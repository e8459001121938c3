/*
 * Resolves the app's launcher activity from the package manager, starts it through Host.launch
 * after Host.phone, and reports the result three ways. It prints the title and each row of the
 * results list on standard output. It prints the text of every Button found by a depth-first walk
 * of the window's view tree. It saves a PNG of the decor view, drawn under native graphics so that
 * the pixels are real.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android does, by the launcher intent of its manifest, on the
 * stand-in phone data, prints what the main screen shows and writes target/start.png. Not part of
 * the test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Host.phone();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher is not a SmartDialTW,
		// and a package with no launcher gives a null intent and fails one step earlier.
		Class<? extends SmartDialTW> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(SmartDialTW.class);
		SmartDialTW screen = Host.launch(Robolectric.buildActivity(launcher, launch));

		System.out.println("title: " + screen.getTitle());
		for (int i = 0; i < screen.results.getCount(); i++)
			System.out.println("row:   " + screen.results.names.get(i) + "  " + screen.results.numbers.get(i));
		StringBuilder keys = new StringBuilder("keys: ");
		labels(screen.getWindow().getDecorView(), keys);
		System.out.println(keys);

		View window = screen.getWindow().getDecorView();
		// A decor view that has not been laid out has a width or height of 0, and createBitmap
		// throws on that.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The target directory must already exist, or this throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/start.png");
	}

	private static void labels(View view, StringBuilder keys) {
		if (view instanceof Button)
			keys.append('[').append(((Button) view).getText()).append("] ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				labels(((ViewGroup) view).getChildAt(i), keys);
	}
}
