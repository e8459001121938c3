/*
 * Robolectric tests for the CallReceiverShow activity, which is built from an intent that carries
 * the caller's number in the "NewNumber" extra. Preferences written before the activity is built
 * choose its background ("bg_type") and whether it closes by itself ("auto_turn_off"). The tests
 * then read the text view, the background image view and the two buttons. The first button starts
 * an insert-or-edit contact intent and the second only closes; either way the screen finishes, as
 * does a screen started with an empty or missing number.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen that offers to add an unknown caller. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverShowTest {
	private Application app;

	@Before
	public void settings() {
		app = RuntimeEnvironment.getApplication();
		// Every test starts from bg_type "2", which the first test shows to be the bundled bg1
		// drawable; tests that need another background overwrite it before building the screen.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bg_type", "2").commit();
	}

	private CallReceiverShow show(String number) {
		// setup() runs create, start and resume, so the views are in place and any delayed close
		// is already scheduled when the test goes on.
		return Robolectric.buildActivity(CallReceiverShow.class, new Intent().putExtra("NewNumber", number)).setup().get();
	}

	@Test
	public void showsTheNumberOverTheBackgroundAndAddsItAsContact() {
		CallReceiverShow screen = show("0977888999");
		String text = ((TextView) screen.findViewById(R.id.TextView01)).getText().toString();
		// The number sits on its own line between the other text and the auto_add0 string, so the
		// check includes both newlines.
		assertTrue(text.contains("\n0977888999\n" + screen.getString(R.string.auto_add0)));
		// bg1 is dark, so the text is white
		assertEquals(Color.WHITE, ((TextView) screen.findViewById(R.id.TextView01)).getCurrentTextColor());
		assertEquals(R.drawable.bg1, shadowOf(((ImageView) screen.findViewById(R.id.mybg)).getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.Button01).performClick();
		// getNextStartedActivity takes the intent the click asked to launch; the contact editor
		// itself is not run.
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
		assertEquals("0977888999", edit.getStringExtra(Contacts.Intents.Insert.PHONE));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void secondButtonCloses() {
		CallReceiverShow screen = show("0977888999");
		screen.findViewById(R.id.Button02).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lightBackgroundImageGivesBlackTextAndWallpaperThemeHidesTheImage() throws Exception {
		// With storage reported as mounted, the PNG is written under the SmartDial folder of
		// external storage.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "SmartDial");
		folder.mkdirs();
		Bitmap white = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(new File(folder, "white.png"));
		white.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bg_type", "4").commit();
		CallReceiverShow screen = show("0977888999");
		// bg_type "4" shows a bitmap read from that folder rather than a resource, and the
		// all-white picture makes the screen choose black text.
		assertTrue(((ImageView) screen.findViewById(R.id.mybg)).getDrawable() instanceof BitmapDrawable);
		assertEquals(Color.BLACK, ((TextView) screen.findViewById(R.id.TextView01)).getCurrentTextColor());

		// bg_type "1" leaves the image view GONE, even though the picture is still on disk.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bg_type", "1").commit();
		screen = show("0977888999");
		assertEquals(android.view.View.GONE, screen.findViewById(R.id.mybg).getVisibility());
	}

	@Test
	public void closesItselfAfterTenSecondsWhenSet() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_turn_off", true).commit();
		CallReceiverShow screen = show("0977888999");
		// Idling 9 seconds and then 2 more places the close between 9 and 11 seconds of
		// main-looper time after resume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyOrMissingNumberClosesAtOnce() {
		// Only create() runs here, so an empty or absent number is turned away inside onCreate,
		// before start or resume.
		CallReceiverShow screen = Robolectric.buildActivity(CallReceiverShow.class, new Intent().putExtra("NewNumber", "")).create().get();
		assertTrue(screen.isFinishing());
		assertTrue(Robolectric.buildActivity(CallReceiverShow.class, new Intent()).create().get().isFinishing());
	}
}
