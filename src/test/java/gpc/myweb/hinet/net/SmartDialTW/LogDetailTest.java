/*
 * Opens the call-detail screen for one number, using the extras built by extras(), over the
 * contacts and call log that Host.phone() fills before each test. It checks the screen's title,
 * rows and prices, the deletions it makes, the calls and intents its buttons start, and the
 * results it hands back. Most tests build a new screen through open(), so a screen that has
 * finished cannot affect the next check. Deletions change the shared call log, so counts are read
 * back through calls(). Dialog buttons and list items are pressed, and the main looper is idled,
 * before anything is checked.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The calls of one number, read through the stand-in call log and contacts. */
@RunWith(RobolectricTestRunner.class)
public class LogDetailTest {
	private Application app;

	@Before
	public void phone() throws Exception {
		Host.phone();
		// The application is kept for content queries and string lookups in the tests. The write
		// below also sets outpersec to 0.5, the per-second price that the row prices are checked
		// against.
		app = RuntimeEnvironment.getApplication();
		// the wallpaper (bg_type 1 and 5) can't be read on this host
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bg_type", "2").putString("outpersec", "0.5").commit();
	}

	/**
	 * Builds the extras the detail screen reads: LogNumber and LogName for the number shown, plus
	 * pf and sp. The tests show that pf 0 leaves the buttons inert and that sp false closes the
	 * screen at once.
	 */
	private static Intent extras(String number, String name, int pf, boolean sp) {
		return new Intent().putExtra("LogNumber", number).putExtra("LogName", name).putExtra("pf", pf).putExtra("sp", sp);
	}

	/**
	 * Creates, starts and resumes the screen for a number under the fixed name Ann Chen with sp
	 * true, the case in which it stays open as long as the number has calls.
	 */
	private LogDetail open(String number, int pf) {
		return Robolectric.buildActivity(LogDetail.class, extras(number, "Ann Chen", pf, true)).setup().get();
	}

	/**
	 * Counts call-log rows whose NUMBER matches exactly, so the local and +886 forms of a number
	 * are counted apart. The cursor is closed here because the caller needs only the count.
	 */
	private int calls(String number) {
		Cursor cursor = app.getContentResolver().query(Calls.CONTENT_URI, null, Calls.NUMBER + " = ?", new String[] { number }, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the positive button of the last alert dialog, then idles the main looper so the work
	 * the button posted has run before the test reads the call log.
	 */
	private void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheCallsNewestFirstWithDurationAndPrice() {
		// Row 0, the newer call, shows 02:05, that is 125 s, and has no price. Row 1 lasted 61 s
		// and is shown as 01:01.
		LogDetail screen = open("0912345678", 1);
		assertEquals("Ann Chen 0912345678 (2 calls)", screen.getTitle().toString());
		ListView list = (ListView) screen.findViewById(R.id.ListView01);
		assertEquals(2, list.getAdapter().getCount());
		View incoming = list.getAdapter().getView(0, null, list);
		assertEquals("02:05", text(incoming, R.id.tv3));
		assertTrue(text(incoming, R.id.tv2).contains("30"));
		assertEquals("", text(incoming, R.id.tv4));
		// 61 s outgoing to another network at 0.5 a second
		View outgoing = list.getAdapter().getView(1, null, list);
		assertEquals("01:01", text(outgoing, R.id.tv3));
		// 61 s at 0.5 a second is 30.5, shown as $:31.
		assertEquals("$:31", text(outgoing, R.id.tv4));
	}

	@Test
	public void callOnThePhonesOwnNetworkIsPricedAtTheHomeRate() {
		// With the phone's own line on the same network as the called number, row 1 is priced at
		// inpersec: 61 s at 0.1 is 6.1, shown as $:6.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+886912000111");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("inpersec", "0.1").commit();
		ListView list = (ListView) open("0912345678", 1).findViewById(R.id.ListView01);
		assertEquals("$:6", text(list.getAdapter().getView(1, null, list), R.id.tv4));
	}

	@Test
	public void closesWithNoCallsNoNumberOrSpFalse() {
		// There are three ways the screen finishes during create: a number with no calls in the
		// log, an empty number, and sp false even for a number that does have calls.
		assertTrue(open("0999000111", 1).isFinishing());
		assertTrue(Robolectric.buildActivity(LogDetail.class, extras("", "", 1, true)).create().get().isFinishing());
		assertTrue(Robolectric.buildActivity(LogDetail.class, extras("0912345678", "Ann Chen", 1, false)).create().get().isFinishing());
	}

	@Test
	public void tappingACallOffersToRemoveItAndReloads() {
		LogDetail screen = open("0912345678", 1);
		ListView list = (ListView) screen.findViewById(R.id.ListView01);
		// Tapping row 0 opens a list whose item 0 deletes that one call. Afterwards the log keeps
		// one call of the number, and the list is rebuilt with one row.
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, calls("0912345678"));
		assertEquals(1, ((ListView) screen.findViewById(R.id.ListView01)).getAdapter().getCount());
	}

	@Test
	public void removesAllCallsOfTheNumberOrTheWholeLogAfterConfirming() {
		// one more call of the number, stored in its international form
		Host.call("+886912345678", Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
		LogDetail screen = open("0912345678", 1);
		// The title counts three calls, so when reading the log the screen matches the +886 form
		// to the local number.
		assertTrue(screen.getTitle().toString().endsWith("(3 calls)"));
		// Pressing Button01 and confirming deletes both forms of the number but keeps other
		// numbers such as 0933222111, and the screen finishes.
		screen.findViewById(R.id.Button01).performClick();
		confirm();
		assertEquals(0, calls("0912345678"));
		assertEquals(0, calls("+886912345678"));
		assertEquals(1, calls("0933222111"));
		assertTrue(screen.isFinishing());

		screen = open("0933222111", 1);
		// Pressing Button10 and confirming empties the whole call log, whichever number the screen
		// shows.
		screen.findViewById(R.id.Button10).performClick();
		confirm();
		Cursor all = app.getContentResolver().query(Calls.CONTENT_URI, null, null, null, null);
		assertEquals(0, all.getCount());
		all.close();
	}

	@Test
	public void callsTheNumberPlainOrHiddenAndByTheCallKey() {
		LogDetail screen = open("0912345678", 1);
		// A long press on Button02 dials with #31# before the number and closes the screen. A
		// plain click dials the number as it is.
		screen.findViewById(R.id.Button02).performLongClick();
		Intent hidden = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, hidden.getAction());
		assertEquals("#31#0912345678", hidden.getData().getSchemeSpecificPart());
		assertTrue(screen.isFinishing());

		screen = open("0912345678", 1);
		screen.findViewById(R.id.Button02).performClick();
		assertEquals("0912345678", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

		// one press of the call key, down and up, places one call and closes the screen
		screen = open("0912345678", 1);
		// Both the down and the up event are reported as handled, yet only one call intent is
		// started, which the null check after it confirms.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL)));
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CALL)));
		assertEquals("0912345678", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sendsSmsMakesAnEventAndEditsOrSavesTheContact() {
		LogDetail screen = open("0912345678", 1);
		// Button08 starts an smsto intent with the default_sms string as its body. Button09 starts
		// an event insert titled with the LogName extra.
		screen.findViewById(R.id.Button08).performClick();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("smsto:0912345678", sms.getDataString());
		assertEquals(screen.getString(R.string.default_sms), sms.getStringExtra("sms_body"));

		open("0912345678", 1).findViewById(R.id.Button09).performClick();
		Intent event = shadowOf(app).getNextStartedActivity();
		assertEquals("vnd.android.cursor.item/event", event.getType());
		assertEquals("Ann Chen", event.getStringExtra("title"));

		// Ann is contact 1
		open("0912345678", 1).findViewById(R.id.Button06).performClick();
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI + "/1", edit.getDataString());

		// log_refresh is a static flag shared with the main screen, so it is cleared first. Saving
		// an unknown number through Button06 starts a contact insert and sets the flag back to
		// true.
		SmartDialTW.log_refresh = false;
		open("0955666777", 1).findViewById(R.id.Button06).performClick();
		Intent insert = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("0955666777", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertTrue(SmartDialTW.log_refresh);
	}

	@Test
	public void returnsTheNumberWithResultOneOrTwoOrCloses() {
		LogDetail screen = open("0912345678", 1);
		screen.findViewById(R.id.Button03).performClick();
		// Button03 returns result 1 with the number as LogNumber, Button04 returns result 2, and
		// Button05 only finishes.
		assertEquals(1, shadowOf(screen).getResultCode());
		assertEquals("0912345678", shadowOf(screen).getResultIntent().getStringExtra("LogNumber"));
		screen = open("0912345678", 1);
		screen.findViewById(R.id.Button04).performClick();
		assertEquals(2, shadowOf(screen).getResultCode());
		screen = open("0912345678", 1);
		screen.findViewById(R.id.Button05).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void buttonsDoNothingWithPfZeroAndPrivateNumberHidesThem() {
		// With pf 0, the dial and close buttons start nothing and leave the screen open.
		LogDetail screen = open("0912345678", 0);
		screen.findViewById(R.id.Button02).performClick();
		screen.findViewById(R.id.Button05).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		// A call logged as -1 is shown when the screen is opened with the no_phone string. The
		// dial and contact buttons are hidden, and the title begins with the private_call text
		// followed by -1.
		Host.call("-1", Calls.INCOMING_TYPE, System.currentTimeMillis(), 10);
		screen = open(app.getString(R.string.no_phone), 1);
		assertEquals(View.GONE, screen.findViewById(R.id.Button02).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.Button06).getVisibility());
		assertTrue(screen.getTitle().toString().startsWith(app.getString(R.string.private_call) + " -1"));
	}
}
