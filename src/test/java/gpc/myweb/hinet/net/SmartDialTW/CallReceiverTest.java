/*
 * Robolectric tests that drive CallReceiver by broadcasting PHONE_STATE_CHANGED intents and then
 * check the ringer mode, the ring volume, shared preferences, and the activities and services the
 * application was asked to start. Each test begins with a normal ringer at ring volume 3 and a
 * list file in the app's files directory, then sets the block level and a minute-of-day window
 * through preferences. A RINGING broadcast may silence the phone or raise the volume, and the IDLE
 * that follows must put back what was there before. After an unblocked call the receiver may open
 * CallReceiverShow, and after an outgoing call it may open the home screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** CallReceiver on PHONE_STATE broadcasts, delivered to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {
	private Application app;
	private AudioManager audio;

	@Before
	public void phone() throws Exception {
		Host.phone();
		app = RuntimeEnvironment.getApplication();
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Volume 3 is below the maximum, so the white-list test can tell a raised volume from the
		// restored one.
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		// Black list: Bob and an unknown number; white list: Ann
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bw_list.txt"));
		// Entries are separated by carriage returns, one per line, and the last entry is also
		// followed by one.
		out.write("Bob Lin\r0955666777\rTsK!0912345678\r".getBytes());
		out.close();
	}

	private void settings(String level, int from, int to) {
		// block_time1 and block_time2 are minutes of the day; 0 to 1439 covers every minute from
		// 00:00 to 23:59, so the window is always open.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("block_level", level)
				.putInt("block_time1", from).putInt("block_time2", to).commit();
	}

	private void state(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(intent);
		// sendBroadcast only queues delivery; idling the main looper runs the receiver before the
		// caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int now() {
		Calendar c = Calendar.getInstance();
		// Minutes since midnight: for example, 13:05 gives 13*60+5 = 785.
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	@Test
	public void blackListCallerIsSilencedInTheWindowAndIdleRestores() {
		settings("4", 0, 1439);
		// "+886" is the default country code: the list holds the local form
		state(TelephonyManager.EXTRA_STATE_RINGING, "+886955666777");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// The ringer mode in force before silencing is stored under org_mode; -100 as the default
		// makes a missing entry fail the check.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, PreferenceManager.getDefaultSharedPreferences(app).getInt("org_mode", -100));
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// a blocked caller is not offered for adding
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void endingACallWithoutTheTelephonyInterfaceStillSilencesAndIdleRestores() {
		settings("4", 0, 1439);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("block_action", "1").commit();
		// With block_action "1", the same black-list caller, given here in local form, still
		// leaves the phone silent until IDLE.
		state(TelephonyManager.EXTRA_STATE_RINGING, "0955666777");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void blankListLinesMatchNoUnknownCaller() throws Exception {
		FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bw_list.txt"));
		// Empty lines and a "TsK!" line with nothing after it are added. At level 4 the unknown
		// number must match none of them, while at level 5 it is still silenced because that level
		// silences every number the list does not allow.
		out.write("Bob Lin\r\r0955666777\rTsK!\r0912345678\r".getBytes());
		out.close();
		settings("4", 0, 1439);
		state(TelephonyManager.EXTRA_STATE_RINGING, "0977888999");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// The IDLE between the two calls restores the ringer, so the level-5 silence comes from
		// the second call alone.
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		settings("5", 0, 1439);
		state(TelephonyManager.EXTRA_STATE_RINGING, "0977888999");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void callerLookupWithoutContactsStillOffersTheNumber() {
		// a phone whose contacts provider gives no cursor
		ShadowContentResolver.registerProviderInternal("com.android.contacts", null);
		state(TelephonyManager.EXTRA_STATE_RINGING, "0977888999");
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals("0977888999", shadowOf(app).getNextStartedActivity().getStringExtra("NewNumber"));
	}

	@Test
	public void callerListedByNameIsSilenced() {
		settings("4", 0, 1439);
		// 0933222111 appears nowhere in the list file, so the silence can only come from matching
		// the caller's name against the "Bob Lin" entry.
		state(TelephonyManager.EXTRA_STATE_RINGING, "0933222111");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void callerOutsideTheWindowRings() {
		// The window opens one hour after now and closes two hours after, wrapping past midnight:
		// at 23:30 (1410) it runs from 30 to 90, so the current minute falls outside it.
		settings("4", (now() + 60) % 1440, (now() + 120) % 1440);
		state(TelephonyManager.EXTRA_STATE_RINGING, "0955666777");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void levelFiveBlocksAllButTheWhiteListWhichRingsLoud() {
		settings("5", 0, 1439);
		state(TelephonyManager.EXTRA_STATE_RINGING, "0287654321");
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		state(TelephonyManager.EXTRA_STATE_RINGING, "0912345678");
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		// At level 5 a white-listed caller rings at the stream's maximum volume, and IDLE lowers
		// it back to the 3 set in phone().
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void unknownCallerIsOfferedForAddingAfterTheCall() {
		state(TelephonyManager.EXTRA_STATE_RINGING, "0977888999");
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		Intent shown = shadowOf(app).getNextStartedActivity();
		// Once the call ends, an unknown number that was not blocked leads to CallReceiverShow,
		// with the number in "NewNumber".
		assertEquals(CallReceiverShow.class.getName(), shown.getComponent().getClassName());
		assertEquals("0977888999", shown.getStringExtra("NewNumber"));
	}

	@Test
	public void afterAnOutgoingCallGoesHomeThenToTheDialer() {
		// OFFHOOK with no RINGING before it is treated as an outgoing call.
		state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("after_call_out", "2").commit();
		// No new OFFHOOK comes before this second IDLE, yet it is still handled as the end of an
		// outgoing call; with after_call_out "2" it starts the home screen and then the
		// SmartDialTW activity, in that order.
		state(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertEquals(SmartDialTW.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void flipSettingStartsTheServiceOnRingingAndStopsItAfter() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flipA", true).commit();
		// With flipA set, RINGING starts mService1 and the next OFFHOOK stops it.
		state(TelephonyManager.EXTRA_STATE_RINGING, "0912345678");
		assertEquals(mService1.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		state(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
		assertEquals(mService1.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
