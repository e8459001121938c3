/*
 * Exercises the main dial screen: keypad input with its tone and vibration, narrowing the results
 * by digits or spelled names, and calling from the field, rows, favourites and the call key. It
 * also covers the long-press option menus, page changes by buttons and swipes, hiding the keypad,
 * and the settings round trip. Host.phone fills the phone's data before each test, and Host.launch
 * starts the screen and waits for loading. The @After method waits again so background loading
 * ends inside its own test. Most checks read the screen's package-visible fields, such as results,
 * resultList and currentPage, or the next intent the app started.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToneGenerator;

/** The main screen: keypad, search, results, calls, pages and settings. */
@RunWith(RobolectricTestRunner.class)
public class SmartDialTWTest {
	private Application app;
	private SmartDialTW screen;

	@Before
	public void phone() throws Exception {
		Host.phone();
		app = RuntimeEnvironment.getApplication();
	}

	// No loading may outlive its test
	@After
	public void settle() throws InterruptedException {
		if (screen != null)
			Host.settle(screen);
	}

	/**
	 * Maps digit characters to key ids by index, so '5' minus '0' picks R.id.key5.
	 */
	private static final int[] DIGITS = { R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7,
			R.id.key8, R.id.key9 };

	private void keys(String digits) {
		// Presses keys in order. * and # have their own ids, and any other character must be a
		// digit, or the array index goes out of range.
		for (char digit : digits.toCharArray())
			screen.findViewById(digit == '*' ? R.id.keyStar : digit == '#' ? R.id.keyHash : DIGITS[digit - '0']).performClick();
	}

	private String typed() {
		return screen.numberEdit.getText().toString();
	}

	/**
	 * Feeds the list's touch listener a down, two moves and an up within 60 ms, so it sees a quick
	 * drag from the first point to the second that passes through the midpoint.
	 */
	private void swipe(float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, toX, toY, 0));
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void startsWithKeypadAndTheLoadedListAndShowsTheCallState() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator name and the call state both end the title: the idl text after launch, then
		// the ringing number with the rng text.
		shadowOf(telephony).setNetworkOperatorName("Chunghwa");
		screen = Host.launch();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.keypad).getVisibility());
		// Ann's two numbers, Bob's and Carol's; Dave has none
		assertEquals(4, screen.resultList.getAdapter().getCount());
		assertEquals("Ann Chen", screen.results.names.get(0));
		assertTrue(screen.getTitle().toString().endsWith("Chunghwa (" + app.getString(R.string.idl) + ")"));
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0933222111");
		assertTrue(screen.getTitle().toString().endsWith("(0933222111 - " + app.getString(R.string.rng) + ")"));
	}

	@Test
	public void keysAppendWithToneAndVibrationAndLongPressesGivePlusAndComma() throws Exception {
		// vibrate_mode 1 turns on key vibration. After the twelve keys, the last tone played has
		// type 11, and the vibrator ran for 300 ms.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("vibrate_mode", "1").commit();
		screen = Host.launch();
		keys("1234567890*#");
		assertEquals("1234567890*#", typed());
		assertEquals(11, ShadowToneGenerator.getPlayedTones().get(ShadowToneGenerator.getPlayedTones().size() - 1).type());
		Thread.sleep(600); // VibrateThread waits vibrateDuration first
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Long presses on 0 and * append + and a comma instead of their own characters.
		screen.findViewById(R.id.key0).performLongClick();
		screen.findViewById(R.id.keyStar).performLongClick();
		assertEquals("1234567890*#+,", typed());
	}

	@Test
	public void typingNarrowsByNumberOrSpelledNameAndClearingRestores() throws Exception {
		screen = Host.launch();
		keys("266"); // "Ann" on the keypad's letters
		// Two rows match the spelled 266, and row 1 is named Ann Chen.
		assertEquals(2, screen.resultList.getAdapter().getCount());
		assertEquals("Ann Chen", screen.results.names.get(1));
		// A long press on clear empties the field. 0933 then matches a single number, and a second
		// clear brings back all four rows.
		screen.findViewById(R.id.clearButton).performLongClick();
		keys("0933");
		assertEquals(1, screen.resultList.getAdapter().getCount());
		assertEquals("0933222111", screen.results.numbers.get(0));
		screen.findViewById(R.id.clearButton).performLongClick();
		assertEquals("", typed());
		assertEquals(4, screen.resultList.getAdapter().getCount());
	}

	@Test
	public void callKeyDialsTheTypedNumberOrNothingAndItsLongPressHidesTheCaller() throws Exception {
		ActivityController<SmartDialTW> controller = Robolectric.buildActivity(SmartDialTW.class);
		screen = Host.launch(controller);
		// With an empty field the call button starts nothing. With digits it dials them and
		// empties the field.
		screen.findViewById(R.id.callButton).performClick();
		assertNull(Host.started());
		keys("0912");
		screen.findViewById(R.id.callButton).performClick();
		Intent call = Host.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("0912", call.getData().getSchemeSpecificPart());
		assertEquals("", typed());

		keys("0933");
		// The call button's long press offers a choice whose item 0 dials with #31# before the
		// number, and the field is emptied here too.
		screen.findViewById(R.id.callButton).performLongClick();
		shadowOf(Host.dialog()).clickOnItem(0);
		assertEquals("#31#0933", Host.started().getData().getSchemeSpecificPart());
		assertEquals("", typed());
		// Back from the call the list is rebuilt for the emptied field: the whole page
		Object narrowed = screen.resultList.getAdapter();
		// The rebuild after resume ends asynchronously, so the loop idles the looper until the
		// adapter object changes, for at most 500 rounds of 10 ms.
		controller.pause().resume();
		for (int i = 0; i < 500 && screen.resultList.getAdapter() == narrowed; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(4, screen.resultList.getAdapter().getCount());
	}

	@Test
	public void rowIconDialsTheRow() throws Exception {
		screen = Host.launch();
		// Row 1 holds Ann's second number, and its call icon dials that row's number.
		View row = screen.results.getView(1, null, screen.resultList);
		row.findViewById(R.id.call_icon).performClick();
		assertEquals("0223456789", Host.started().getData().getSchemeSpecificPart());
	}

	@Test
	public void tappingAContactOpensItAndACallRowOpensItsDetail() throws Exception {
		screen = Host.launch();
		screen.resultList.performItemClick(null, 2, 2); // Bob, contact 2
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/2", Host.started().getDataString());
		// a phone whose contacts provider gives no cursor: the row's own contact opens
		ShadowContentResolver.registerProviderInternal("com.android.contacts", null);
		screen.resultList.performItemClick(null, 2, 2);
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/2", Host.started().getDataString());

		// On page 2, a call row opens LogDetail with the row's number as LogNumber.
		screen.findViewById(R.id.page2).performClick();
		screen.resultList.performItemClick(null, 0, 0);
		Intent detail = Host.started();
		assertEquals(LogDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("0912345678", detail.getStringExtra("LogNumber"));

		// Result 1 puts the number into the field; result 2 offers it for the lists
		shadowOf(screen).receiveResult(detail, 1, new Intent().putExtra("LogNumber", "0933222111"));
		assertEquals("0933222111", typed());
		// Result 1 puts the number in the field, which narrows the list to one row. Result 2 shows
		// a five-item dialog whose item 0 adds the number to lockedNumbers.
		assertEquals(1, screen.resultList.getAdapter().getCount());
		shadowOf(screen).receiveResult(detail, 2, new Intent().putExtra("LogNumber", "0933222111"));
		AlertDialog lists = Host.dialog();
		assertEquals(5, shadowOf(lists).getItems().length);
		shadowOf(lists).clickOnItem(0);
		assertTrue(screen.lockedNumbers.contains("0933222111"));
	}

	@Test
	public void favouriteOpensItsContactOrWithoutOneDialsIt() throws Exception {
		screen = Host.launch();
		// Page 3 holds two favourites whose rows carry call type 30. A tap on row 0 opens its
		// contact.
		screen.findViewById(R.id.page3).performClick();
		assertEquals(2, screen.resultList.getAdapter().getCount());
		assertEquals(Integer.valueOf(30), screen.results.callTypes.get(0));
		screen.resultList.performItemClick(null, 0, 0);
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/1", Host.started().getDataString());

		// The contact is gone from the phone since the list was loaded
		app.getContentResolver().delete(ContactsContract.Contacts.CONTENT_URI, "display_name = ?", new String[] { "Ann Chen" });
		// With contactIds of row 0 set to 0 and the contact deleted, the tap dials the number
		// instead.
		screen.results.contactIds.set(0, 0);
		screen.resultList.performItemClick(null, 0, 0);
		assertEquals(Intent.ACTION_CALL, Host.started().getAction());
	}

	@Test
	public void longPressAsksWhichNumberThenOffersTheNineOptions() throws Exception {
		screen = Host.launch();
		// Ann has two numbers, so the long press first asks which one. The nine options then act
		// on the chosen number: item 0 sends an SMS, and items 7 and 8 are the black and white
		// list entries.
		screen.resultList.getOnItemLongClickListener().onItemLongClick(screen.resultList, null, 0, 0);
		AlertDialog numbers = Host.dialog();
		assertArrayEquals(new CharSequence[] { "0912345678", "0223456789" }, shadowOf(numbers).getItems());
		shadowOf(numbers).clickOnItem(1);
		AlertDialog options = Host.dialog();
		CharSequence[] items = shadowOf(options).getItems();
		assertEquals(9, items.length);
		assertEquals(app.getString(R.string.add_black), items[7].toString());
		assertEquals(app.getString(R.string.add_white), items[8].toString());
		shadowOf(options).clickOnItem(0);
		assertEquals("smsto:0223456789", Host.started().getDataString());

		// a call row offers call or edit
		screen.findViewById(R.id.page2).performClick();
		// On page 2, a call row's long press gives two items, and item 0 dials row 1's number.
		screen.resultList.getOnItemLongClickListener().onItemLongClick(screen.resultList, null, 1, 1);
		AlertDialog call = Host.dialog();
		assertEquals(2, shadowOf(call).getItems().length);
		shadowOf(call).clickOnItem(0);
		assertEquals("0933222111", Host.started().getData().getSchemeSpecificPart());
	}

	@Test
	public void inAGroupTheLastOptionsMessageEveryoneListed() throws Exception {
		screen = Host.launch();
		shadowOf(screen).clickMenuItem(3);
		shadowOf(Host.dialog()).clickOnItem(0); // Family: Ann and Carol
		// In a group, options 7 and 8 act on every listed row: an smsto to all numbers, each
		// followed by a semicolon, and an email to each row's address. Ann's address therefore
		// appears once for each of her two numbers.
		screen.resultList.getOnItemLongClickListener().onItemLongClick(screen.resultList, null, 2, 2);
		AlertDialog options = Host.dialog();
		assertEquals(app.getString(R.string.sms_all), shadowOf(options).getItems()[7].toString());
		shadowOf(options).clickOnItem(7);
		assertEquals("smsto:0912345678;0223456789;0287654321;", Host.started().getDataString());
		screen.resultList.getOnItemLongClickListener().onItemLongClick(screen.resultList, null, 2, 2);
		shadowOf(Host.dialog()).clickOnItem(8);
		assertArrayEquals(new String[] { "ann@example.com", "ann@example.com", "carol@example.com" },
				Host.started().getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void pagesChangeByButtonsAndSwipes() throws Exception {
		screen = Host.launch();
		screen.findViewById(R.id.page2).performClick();
		// Page 2's first row has call type 11. A 280 px swipe to the left moves to page 1, and a
		// swipe back to the right returns to page 2.
		assertEquals(2, screen.currentPage);
		assertEquals(Integer.valueOf(11), screen.results.callTypes.get(0));
		swipe(300, 100, 20, 100); // to the left: page 1
		assertEquals(1, screen.currentPage);
		swipe(20, 100, 300, 100); // to the right: page 2
		assertEquals(2, screen.currentPage);
		screen.findViewById(R.id.page3).performClick();
		assertEquals(Integer.valueOf(30), screen.results.callTypes.get(0));
	}

	@Test
	public void keypadHidesByToggleOrScrollAndComesBackOnAnEmptyList() throws Exception {
		// The call log is emptied first, so page 2 has no rows for the last check.
		app.getContentResolver().delete(Calls.CONTENT_URI, null, null);
		screen = Host.launch();
		View keypad = screen.findViewById(R.id.keypad);
		screen.findViewById(R.id.toggleButton).performClick();
		assertEquals(View.GONE, keypad.getVisibility());
		screen.findViewById(R.id.toggleButton).performClick();
		assertEquals(View.VISIBLE, keypad.getVisibility());
		// A vertical drag on the list from y 300 to y 150 hides the keypad.
		swipe(100, 300, 100, 150); // a scroll down the list
		assertEquals(View.GONE, keypad.getVisibility());

		screen.findViewById(R.id.page2).performClick(); // no calls
		// A tap on the empty page 2 list, with down and up at the same point, brings the keypad
		// back.
		long t = SystemClock.uptimeMillis();
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		screen.touchListener.onTouch(screen.resultList, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(View.VISIBLE, keypad.getVisibility());
	}

	@Test
	public void dpadDownMovesIntoTheList() throws Exception {
		screen = Host.launch();
		View call = screen.findViewById(R.id.callButton);
		// DPAD_DOWN on the call button moves focus into the list and leaves awaitingKeyNavigation
		// false.
		call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertFalse(screen.awaitingKeyNavigation);
		assertTrue(screen.resultList.hasFocus());
	}

	@Test
	public void settingsOpenFromTheMenuAreReadOnReturnAndResultEightCloses() throws Exception {
		screen = Host.launch();
		// Menu item 1 starts Preferences. Even a cancelled result makes the screen read font_size
		// again, and result 8 from the settings' exit closes this screen as well.
		shadowOf(screen).clickMenuItem(1);
		Intent settings = Host.started();
		assertEquals(Preferences.class.getName(), settings.getComponent().getClassName());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("font_size", "24").commit();
		shadowOf(screen).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
		assertEquals(24, screen.textSize);
		shadowOf(screen).receiveResult(settings, 8, null);
		assertTrue(screen.isFinishing());
	}
}
