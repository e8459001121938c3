/*
 * Opens the settings activity once per test and checks the preferences it inflates: their
 * defaults, the listeners that refuse values, the time and colour pickers, the service it runs
 * while shown, and the title that depends on an installed donation package. The helpers call a
 * preference's own change or click listener directly instead of going through its dialog. change()
 * shows whether a value would be accepted, and choose() stores it only when the listener agrees.
 * click() idles the main looper afterwards, so any dialog the listener shows exists when the test
 * looks for it.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

/** The settings screen, R.xml.preferences_sp. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private Application app;
	/**
	 * The controller is kept so that a test can pause the activity and see the service stopped.
	 */
	private ActivityController<Preferences> controller;
	private Preferences screen;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		// The permission is granted before setup, so it is already held while the screen is
		// created.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		controller = Robolectric.buildActivity(Preferences.class).setup();
		screen = controller.get();
	}

	private SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	// What the screen does with a value the user enters: the change listener may refuse it
	private boolean change(String key, String value) {
		Preference preference = screen.findPreference(key);
		return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}

	private void choose(String key, String value) {
		// setValue is skipped when the listener refuses, just as a ListPreference keeps its old
		// value after a rejected change.
		if (change(key, value))
			((ListPreference) screen.findPreference(key)).setValue(value);
	}

	private void click(String key) {
		Preference preference = screen.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyKeyTheCodeReadsIsAPreferenceWithTheCodesDefault() {
		// The expected values are the defaults the code falls back to when a key is unset, so any
		// change to a default must be made on both sides.
		String[] checked = { "auto_add_unknow", "force_sdk", "vip_help", "auto_color", "dtmf", "auto_hide" };
		String[] unchecked = { "flipA", "flipB", "flipC", "flipD", "flipE", "auto_rotation", "auto_turn_off", "full_screen",
				"display_no_phone", "status_bar" };
		for (String key : checked)
			assertTrue(key, ((CheckBoxPreference) screen.findPreference(key)).isChecked());
		for (String key : unchecked)
			assertFalse(key, ((CheckBoxPreference) screen.findPreference(key)).isChecked());
		String[][] lists = { { "do_action1", "1" }, { "do_action2", "5" }, { "do_action3", "2" }, { "do_action4", "5" },
				{ "do_action5", "4" }, { "block_level", "0" }, { "block_action", "0" }, { "after_call_out", "1" },
				{ "bg_type", "5" }, { "font_size", "20" }, { "vibrate_mode", "-1" } };
		for (String[] list : lists)
			assertEquals(list[0], list[1], ((ListPreference) screen.findPreference(list[0])).getValue());
		String[][] texts = { { "country", "+886" }, { "inpersec", "0.08" }, { "outpersec", "0.141195" } };
		for (String[] text : texts)
			assertEquals(text[0], text[1], ((EditTextPreference) screen.findPreference(text[0])).getText());
		// These keys must be of the exact class Preference, so they act only through their click
		// listeners and hold no checkbox, list or text value of their own.
		for (String key : new String[] { "block_time1", "block_time2", "colorS1", "colorS2", "d0", "d1", "d3", "f4" })
			assertEquals(key, Preference.class, screen.findPreference(key).getClass());
		assertEquals(Arrays.asList("1", "2", "6", "5", "4", "7", "8"),
				Arrays.asList(app.getResources().getStringArray(R.array.entryvalues_list_preference9)));
	}

	@Test
	public void choosingAnActionNamesItInTheFlipSummary() {
		String[] entries = app.getResources().getStringArray(R.array.entries_list_preference9);
		// Value 2 is at index 1 of entryvalues_list_preference9, so the flipA summary takes
		// entries[1]. Value 1 is at index 0, so the flipB summary takes entries[0].
		choose("do_action1", "2");
		assertEquals(screen.getString(R.string.Fo1m) + entries[1], screen.findPreference("flipA").getSummary());
		assertEquals("2", settings().getString("do_action1", ""));
		choose("do_action2", "1");
		assertEquals(screen.getString(R.string.Fo2m) + entries[0], screen.findPreference("flipB").getSummary());
	}

	@Test
	public void blockTimeIsPickedOnA24HourClockAndStoredInMinutes() {
		// block_time2 opens a 24-hour picker that starts at hour 8. Choosing 22:15 stores 22 × 60
		// + 15 = 1335 minutes, and the summary shows the time as text.
		click("block_time2");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(((ShadowTimePickerDialog) shadowOf(picker)).getIs24HourView());
		assertEquals(8, ((ShadowTimePickerDialog) shadowOf(picker)).getHourOfDay());
		picker.updateTime(22, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(1335, settings().getInt("block_time2", 0));
		assertEquals(screen.getString(R.string.oY6m) + " 22:15", screen.findPreference("block_time2").getSummary());
	}

	/**
	 * Searches the view tree depth first and returns the first view of the given type, or null
	 * when there is none.
	 */
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Builds one MotionEvent at the given point, with the same down and event time, and dispatches
	 * it straight to the view.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void colourPickedOnTheWheelIsStoredAsTextColour() {
		click("colorS1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof PickerDialog);
		View wheel = find(dialog.getWindow().getDecorView(), ColorWheelView.class);
		// a quarter turn round the ring is the third stop, magenta; the centre then takes it
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 184);
		touch(wheel, MotionEvent.ACTION_UP, 100, 184);
		touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
		touch(wheel, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(0xffff00ff, settings().getInt("textB", 0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pricesRefuseTextThatIsNoNumber() {
		// Both price fields refuse text that is not a number and accept a decimal.
		for (String key : new String[] { "inpersec", "outpersec" }) {
			assertFalse(change(key, "cheap"));
			assertTrue(change(key, "0.5"));
		}
	}

	@Test
	public void runsTheServiceWhileShownAndShowsItsStatus() {
		// Setup started mService1. A broadcast with action test and status 4 makes the f4 row show
		// the s2 string, and pausing the activity stops the service again.
		assertEquals(mService1.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		app.sendBroadcast(new Intent("test").putExtra("status", 4));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.s2), screen.findPreference("f4").getTitle());
		controller.pause();
		assertEquals(mService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void exitReturnsResultEight() {
		// d0 sets result 8 and finishes, the code on which the main screen also closes.
		click("d0");
		assertEquals(8, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void titleFollowsTheDonationPackage() {
		assertEquals(screen.getString(R.string.app_name2), screen.findPreference("d1").getTitle());
		// Installing a package named as the donation key makes a newly built screen title d1 with
		// the app name and the donation edition text.
		PackageInfo key = new PackageInfo();
		key.packageName = "gpc.myweb.hinet.net.SmartDialTWDonationKey";
		shadowOf(app.getPackageManager()).installPackage(key);
		Preferences again = Robolectric.buildActivity(Preferences.class).setup().get();
		assertEquals(screen.getString(R.string.app_name) + " " + screen.getString(R.string.donation_edition),
				again.findPreference("d1").getTitle());
		// installed but not confirmed by the licence server
		assertEquals(screen.getString(R.string.donation_fail), again.findPreference("d3").getSummary());
		assertFalse(again.findPreference("d3").isEnabled());
	}
}
