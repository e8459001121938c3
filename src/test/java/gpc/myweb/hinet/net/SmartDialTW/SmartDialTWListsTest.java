/*
 * Drives the main screen through speed-dial slots, the black and white lists, contact groups,
 * reloading, and the registration and donation menus. Host.phone fills the contacts and call log
 * before each test, and Host.launch starts the screen and waits for its loading. The @After method
 * waits again so no loading carries into the next test. Menu items are clicked by id through the
 * shadow, dialogs are taken with Host.dialog, and the looper is idled after each press so that
 * listener work has run. List state is read back from bw_list.txt in the app's files directory as
 * well as from the screen's fields.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LicenceServer;

/** The main screen's speed dial, black and white lists, groups, reloading and registration. */
@RunWith(RobolectricTestRunner.class)
public class SmartDialTWListsTest {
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

	// Dialog buttons run their listeners through the main looper
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void longPress(int position) {
		// Calls the long-click listener directly with a null view, using the position as the row
		// id as well.
		screen.resultList.getOnItemLongClickListener().onItemLongClick(screen.resultList, null, position, position);
	}

	private int badge(int position) {
		// Builds the row for a position from the adapter and returns the drawable resource its
		// badge image was created from, so it can be compared with R.drawable ids.
		View row = screen.results.getView(position, null, screen.resultList);
		return shadowOf(((ImageView) row.findViewById(R.id.badge)).getDrawable()).getCreatedFromResId();
	}

	private String listFile() throws Exception {
		// Reads the file with one read sized by available() and decodes it with the platform
		// default charset. Entries in the file are separated by carriage returns.
		FileInputStream in = new FileInputStream(new File(app.getFilesDir(), "bw_list.txt"));
		byte[] text = new byte[in.available()];
		in.read(text);
		in.close();
		return new String(text);
	}

	@Test
	public void emptySlotAsksForItsNumberWhichThenDialsAndSurvivesARestart() throws Exception {
		screen = Host.launch();
		// A long press on the empty key 5 asks for a number. The positive button saves the text in
		// inputEdit, and the next long press dials it.
		screen.findViewById(R.id.key5).performLongClick();
		AlertDialog ask = Host.dialog();
		screen.inputEdit.setText("0933222111");
		press(ask, DialogInterface.BUTTON_POSITIVE);
		screen.findViewById(R.id.key5).performLongClick();
		assertEquals("0933222111", Host.started().getData().getSchemeSpecificPart());
		// A second launch reads slot 5 back, so the number was stored and is not held only by the
		// first screen.
		assertEquals("0933222111", Host.launch().slots[5]);

		// Clear leaves the slot empty, so it asks again
		screen.findViewById(R.id.key6).performLongClick();
		screen.inputEdit.setText("0912345678");
		press(Host.dialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("", screen.slots[6]);
	}

	@Test
	public void slotOverviewTakesTheTypedNumberOrAChosenContactAndClearsAll() throws Exception {
		screen = Host.launch();
		screen.findViewById(R.id.key0).performClick();
		screen.findViewById(R.id.key9).performClick();
		// Menu item 2 opens the slot overview. Its child views are rows in slot order: index 2 is
		// slot 3, and index 9 clears every slot. The row for slot 3 takes the 09 typed on the
		// keypad.
		shadowOf(screen).clickMenuItem(2);
		AlertDialog overview = Host.dialog();
		((ViewGroup) shadowOf(overview).getView()).getChildAt(2).performClick(); // slot 3
		assertEquals("09", screen.slots[3]);
		assertFalse(overview.isShowing());

		// A long press on clear empties the number field, so the slot 4 row starts a contact pick
		// instead.
		screen.findViewById(R.id.clearButton).performLongClick();
		shadowOf(screen).clickMenuItem(2);
		overview = Host.dialog();
		((ViewGroup) shadowOf(overview).getView()).getChildAt(3).performClick(); // slot 4
		Intent pick = Host.started();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The fifth data row is Bob's number
		shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 5)));
		assertEquals("0933222111", screen.slots[4]);

		((ViewGroup) shadowOf(overview).getView()).getChildAt(9).performClick(); // clear all
		assertEquals("", screen.slots[3]);
		// A new launch reads slot 4 as empty, so clearing all slots also reached storage.
		assertEquals("", Host.launch().slots[4]);
	}

	@Test
	public void blackListedFromTheOptionsIsSavedShownLockedAndSilencedByCallReceiver() throws Exception {
		screen = Host.launch();
		longPress(2); // Bob has one number: the options come at once
		// Option 7 adds Bob to the black list: his name joins lockedNumbers, and the row's badge
		// becomes view_lock. Across these two tests, black-list entries are written before TsK!
		// and white-list entries after it.
		shadowOf(Host.dialog()).clickOnItem(7);
		assertTrue(screen.lockedNumbers.contains("Bob Lin"));
		assertEquals("Bob Lin\r0933222111\rTsK!\r", listFile());
		assertEquals(R.drawable.view_lock, badge(2));

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// block_level 4 with a window from minute 0 to minute 1439 (00:00 to 23:59) covers the
		// whole day, so the ringing broadcast for Bob's number switches the ringer to silent.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("block_level", "4").putInt("block_time1", 0)
				.putInt("block_time2", 1439).commit();
		Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "0933222111");
		app.sendBroadcast(ringing);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// The black list from the menu: a tap removes the entry
		shadowOf(screen).clickMenuItem(5);
		// Item 1 of the black list from menu 5 is the number, so removing it leaves only Bob's
		// name before the marker.
		shadowOf(Host.dialog()).clickOnItem(1);
		assertEquals("Bob Lin\rTsK!\r", listFile());
	}

	@Test
	public void whiteListedFromTheOptionsIsShownSafeAndRemovedFromTheMenu() throws Exception {
		screen = Host.launch();
		longPress(3); // Carol
		// Option 8 puts Carol on the white list: the badge becomes view_safe, and her name and
		// number are written after the marker.
		shadowOf(Host.dialog()).clickOnItem(8);
		assertEquals(R.drawable.view_safe, badge(3));
		assertEquals("\rTsK!Carol Wu\r0287654321\r", listFile());
		shadowOf(screen).clickMenuItem(6);
		AlertDialog white = Host.dialog();
		assertArrayEquals(new CharSequence[] { "Carol Wu", "0287654321" }, shadowOf(white).getItems());
		// Tapping item 0 removes the name. The file is checked only after the rewrite has settled.
		shadowOf(white).clickOnItem(0);
		Host.settle(screen);
		assertEquals("\rTsK!0287654321\r", listFile());
	}

	@Test
	public void groupListsItsMembersAndGroupViewKeepsTheUsersOwn() throws Exception {
		screen = Host.launch();
		shadowOf(screen).clickMenuItem(3);
		AlertDialog groups = Host.dialog();
		// Menu item 3 lists the groups. Choosing Family shows three numbers, with Carol Wu in the
		// last row.
		assertArrayEquals(new CharSequence[] { "Family", "My Contacts" }, shadowOf(groups).getItems());
		shadowOf(groups).clickOnItem(0);
		assertEquals(3, screen.resultList.getAdapter().getCount());
		assertEquals("Carol Wu", screen.results.names.get(2));

		shadowOf(screen).clickMenuItem(4);
		// Item 1 of menu 4 is then chosen. After the reload, the group choices hold only Family.
		shadowOf(Host.dialog()).clickOnItem(1);
		Host.settle(screen);
		assertArrayEquals(new CharSequence[] { "Family" }, screen.choiceItems);
	}

	@Test
	public void reloadAndRefreshReadThePhoneAgain() throws Exception {
		screen = Host.launch();
		Host.call("0966111222", Calls.MISSED_TYPE, System.currentTimeMillis(), 0);
		// A call added after launch appears only after the reload button has run a new load. Page
		// 2 shows the call log, newest first.
		screen.findViewById(R.id.reloadButton).performClick();
		Host.settle(screen);
		screen.findViewById(R.id.page2).performClick();
		assertEquals("0966111222", screen.results.numbers.get(0));

		Host.call("0966333444", Calls.MISSED_TYPE, System.currentTimeMillis() + 1000, 0);
		// Menu item 7 asks how to refresh. The neutral button rereads the call log, shown by the
		// newer call coming first. The positive button rereads the contacts, shown by Eve Ho
		// appearing on page 1.
		shadowOf(screen).clickMenuItem(7);
		press(Host.dialog(), DialogInterface.BUTTON_NEUTRAL);
		Host.settle(screen);
		assertEquals("0966333444", screen.results.numbers.get(0));

		ContentValues eve = new ContentValues();
		eve.put(ContactsContract.Contacts.DISPLAY_NAME, "Eve Ho");
		long id = ContentUris.parseId(app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, eve));
		ContentValues number = new ContentValues();
		number.put(Phone.CONTACT_ID, id);
		number.put(Phone.NUMBER, "0977000111");
		number.put(Phone.TYPE, Phone.TYPE_MOBILE);
		app.getContentResolver().insert(Phone.CONTENT_URI, number);
		shadowOf(screen).clickMenuItem(7);
		press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
		Host.settle(screen);
		screen.findViewById(R.id.page1).performClick();
		assertTrue(screen.results.names.contains("Eve Ho"));
	}

	@Test
	public void licenceServerRefusesSoTheDonationKeyAloneRegistersNothing() throws Exception {
		LicenceServer server = new LicenceServer();
		PackageInfo key = new PackageInfo();
		key.packageName = "gpc.myweb.hinet.net.SmartDialTWDonationKey";
		shadowOf(app.getPackageManager()).installPackage(key);
		// The server address and a server code are saved in the SmartDialTW preferences before
		// launch, so the registration started by menu 8 goes to the local server, which refuses
		// it.
		app.getSharedPreferences("SmartDialTW", 0).edit().putString("licence_server", server.url()).putString("server_code", "ABC").commit();
		try {
			screen = Host.launch();
			shadowOf(screen).clickMenuItem(8);
			// The progress dialog shows while the check runs and is closed when it ends. The
			// refusal leaves isDonation false, clears serverCode and keeps the app_name2 title.
			assertTrue(screen.progressDialog.isShowing());
			Host.settle(screen);
			assertFalse(screen.progressDialog.isShowing());
			assertFalse(SmartDialTW.isDonation);
			assertEquals("", screen.serverCode);
			assertTrue(screen.getTitle().toString().startsWith(app.getString(R.string.app_name2)));
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running
			// into later tests.
			server.stop();
		}
	}

	@Test
	public void donationDialogOpensTheMarketOrTheWebsite() throws Exception {
		screen = Host.launch();
		shadowOf(screen).clickMenuItem(9);
		// dialogPending stays set while the donation dialog is open and is cleared after a button
		// is pressed. The positive button opens the market search for the donation package, and
		// the neutral button opens an http page.
		assertTrue(screen.dialogPending);
		press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://search?q=pname:gpc.myweb.hinet.net.SmartDialTWDonationKey"), Host.started().getData());
		assertFalse(screen.dialogPending);
		shadowOf(screen).clickMenuItem(9);
		press(Host.dialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("http", Host.started().getData().getScheme());
	}
}
