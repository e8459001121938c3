/*
 * Runs mService1 under Robolectric with fake orientation and proximity sensors and a shadow
 * telephony manager. It reads what the service did from two places: the "status" extra of each
 * "test" broadcast it sends, and the audio manager's ringer mode. Each test starts the service and
 * counts the codes that already exist, so that those sent at start are skipped. It then feeds
 * events in order and compares the codes or ringer mode that follow.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The ringer service, driven by orientation and proximity events and the call state. */
@RunWith(RobolectricTestRunner.class)
public class mService1Test {
	private Application app;
	private SensorManager sensors;
	private AudioManager audio;

	@Before
	public void phone() {
		app = RuntimeEnvironment.getApplication();
		// Granted before the service is started in each test, so any permission check it makes
		// when it reads the call state passes.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Without these two sensors getDefaultSensor returns null for their types, and event()
		// would build events with no sensor.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
		audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Starting from normal makes the silent mode in the second test a change the service
		// caused, and gives the idle state a mode to restore.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	private ServiceController<mService1> start() {
		return Robolectric.buildService(mService1.class, new Intent(app, mService1.class)).create().startCommand(0, 1);
	}

	private void event(int type, float... values) {
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
	}

	private void orientation(float azimuth, float pitch, float roll) {
		event(Sensor.TYPE_ORIENTATION, azimuth, pitch, roll);
	}

	private List<Integer> codes() {
		List<Integer> codes = new ArrayList<Integer>();
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if (intent.getAction().equals("test"))
				codes.add(intent.getIntExtra("status", -1));
		return codes;
	}

	@Test
	public void turningThePhoneGivesTheStatusCodes() {
		start();
		int before = codes().size();
		orientation(0, 0, 0); // flat
		orientation(0, -20, 0); // lifted: 3
		orientation(0, -90, 0); // upright after lifting: 4
		orientation(0, 0, 0);
		orientation(0, -90, 0); // upright from flat: 5
		orientation(0, 160, 0); // face down: 1
		event(Sensor.TYPE_PROXIMITY, 5f); // face down, proximity far: 8
		event(Sensor.TYPE_PROXIMITY, 0f); // face down and near: 9
		orientation(50, 0, 30); // at the ear while near: 7
		List<Integer> codes = codes();
		// Each orientation event gives one code, flat included as 0, and each proximity event
		// gives one more, so these nine events give nine codes.
		assertEquals(Arrays.asList(0, 3, 4, 0, 5, 1, 8, 9, 7), codes.subList(before, codes.size()));
	}

	@Test
	public void faceDownWhileRingingRunsTheActionAndIdleRestores() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flipA", true).putString("do_action1", "1").commit();
		start();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
		Thread.sleep(400); // the service times its hold after the ring by the wall clock
		orientation(0, 0, 0); // ends that hold
		orientation(0, 160, 0);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		// The next assertion expects idle to restore the ringer at once, inside setCallState, with
		// no looper idling.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void endCallActionWithoutTheTelephonyInterfaceKeepsTheServiceGoing() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("flipA", true).putString("do_action1", "7").commit();
		start();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
		Thread.sleep(400);
		orientation(0, 0, 0);
		int before = codes().size();
		orientation(0, 160, 0);
		// Action 7 finds no telephony interface here, and the test expects only the face-down code
		// 1 from this event and no exception.
		assertEquals(Arrays.asList(1), codes().subList(before, codes().size()));
	}

	@Test
	public void destroyedItHearsNoMore() {
		// The test passes only if the destroyed service sends nothing for a sensor event or a
		// ringing call.
		start().destroy();
		int before = codes().size();
		orientation(0, 160, 0);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0912345678");
		assertEquals(before, codes().size());
	}
}
