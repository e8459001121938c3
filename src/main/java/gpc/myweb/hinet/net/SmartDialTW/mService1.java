/*
 * Runs in the background and applies phone-handling actions chosen in preferences as the device's
 * orientation and proximity change around calls. onStart loads five enable flags and five action
 * codes. It registers the orientation and proximity sensors to OrientationSensorListener and
 * call-state updates to ServicePhoneStateListener, obtains the hidden telephony interface, and
 * saves the ringer settings. updateStatus turns changes of currentState into a status code, runs
 * the action tied to the matching trigger through performAction, and broadcasts the code on the
 * "test" action. onDestroy undoes the listener registrations.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

public class mService1 extends Service {
	private SensorManager sensorManager;    // Orientation Sensor
	private TelephonyManager telephonyManager;    //　Phone Call State (Tool)
	private ServicePhoneStateListener callStateListener;

	private AudioManager audioManager;
	/**
	 * Snapshot of the ring settings taken at each start; action 3 restores it, and action 5 halves
	 * from savedVolume.
	 */
	private int savedRingerMode;
	private int savedVolume;
	private int savedVibrateSetting;

	/**
	 * Stays null when the reflective lookup fails, which turns actions 7 and 8 into no-ops.
	 */
	private ITelephony telephony;
	/**
	 * Registered for both the orientation and the proximity sensor.
	 */
	private SensorEventListener sensorListener =
			new OrientationSensorListener(this);
	// 設定
	boolean firstEnabled = false;
	boolean secondEnabled = false;
	boolean thirdEnabled = false;
	boolean fourthEnabled = false;
	boolean fifthEnabled = false;

	/**
	 * The last call state ServicePhoneStateListener saw. While ringing (1) a trigger's action runs
	 * only when that trigger is enabled; while idle (0) it passes ringState true, which
	 * performAction only logs.
	 */
	int phoneState;
	/**
	 * Action codes from do_action1..5, paired with flipA..E: the first pair serves status 1, the
	 * second statuses 4 and 5, the third 9, the fourth 8 and the fifth 7.
	 */
	String firstAction;
	String secondAction;
	String thirdAction;
	String fourthAction;
	String fifthAction;

	/**
	 * Stays 0 until a state change is recorded, which keeps the three-second rule in updateStatus
	 * from firing before then.
	 */
	long lastChangeTime =0;
	/**
	 * Nothing in this class writes currentState, sensorState or callState; updateStatus reads them
	 * as inputs and copies them into previousState and lastSensorState.
	 */
	int currentState = 3;
	int previousState = 3;
	int sensorState = 1;
	/**
	 * Starts different from sensorState so the first updateStatus call does not take the quiet
	 * branch.
	 */
	int lastSensorState = 9;
	int callState = 0;
	/**
	 * Set when state 4 moves to 3; a following move to 8 or higher through the untimed branches
	 * then yields status 4.
	 */
	boolean ringPending = false;
	/**
	 * Last status, broadcast as the "status" extra; 7 also lets performAction run during a hold
	 * and stops updateStatus from repeating while the state is unchanged.
	 */
	int statusCode =0;

	/**
	 * While true, performAction ignores every status but 7 and updateStatus skips the timed
	 * transitions; updateStatus clears it once more than 300 ms have passed since sensorHoldTime.
	 */
	boolean sensorHold = false;
	long sensorHoldTime =0;


	final void saveRingerState() {
		// Save the current ringer settings
		try {
			savedVibrateSetting = this.audioManager
					.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
			savedRingerMode = this.audioManager.getRingerMode();
			savedVolume = this.audioManager
					.getStreamVolume(AudioManager.STREAM_RING);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	// Derives the status from the latest orientation and call state, runs the configured action and broadcasts the status
	static void updateStatus(mService1 service, boolean proximityNear) {
		// Quiet branch: nothing moved, so there is no action, no bookkeeping and no broadcast.
		if (service.currentState != 10 && service.previousState == service.currentState
				&& service.sensorState == service.lastSensorState && !proximityNear && !service.sensorHold) {
			service.statusCode = 0;
		} else if (service.currentState != service.previousState || service.statusCode != 7) {
			service.statusCode = 0;
			// Timed transitions need the previous state held for at least 3000 ms; when this test
			// passes, the branches after it are not tried, even if no case inside matches.
			if (System.currentTimeMillis() - service.lastChangeTime >= 3000L && service.lastChangeTime != 0L
					&& !proximityNear && !service.sensorHold) {
				if (service.currentState == 3 && service.previousState == 4) {
					service.statusCode = 3;
					service.ringPending = true;
				} else if (service.currentState >= 8 && service.previousState == 4) {
					service.ringPending = false;
					service.statusCode = 5;
					// Ringing acts only when this trigger is enabled; idle passes ringState true,
					// which performAction only logs.
					if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.secondEnabled) {
						service.performAction(service.secondAction, false);
					} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
						service.performAction(service.secondAction, true);
					}
				} else if (service.currentState == 10 && service.callState == 1) {
					service.statusCode = 7;
					service.ringPending = false;
					if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.fifthEnabled) {
						service.performAction(service.fifthAction, false);
					} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
						service.performAction(service.fifthAction, true);
					}
				}
			} else if (service.currentState == 1 && (service.previousState > 1 || proximityNear)) {
				service.ringPending = false;
				if (service.callState == 1) {
					service.statusCode = 9;
					if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.thirdEnabled) {
						service.performAction(service.thirdAction, false);
					} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
						service.performAction(service.thirdAction, true);
					}
				} else if (proximityNear) {
					service.statusCode = 8;
					if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.fourthEnabled) {
						service.performAction(service.fourthAction, false);
					} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
						service.performAction(service.fourthAction, true);
					}
				} else {
					service.statusCode = 1;
					if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.firstEnabled) {
						service.performAction(service.firstAction, false);
					} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
						service.performAction(service.firstAction, true);
					}
				}
			} else if (service.currentState == 10 && service.callState == 1) {
				service.statusCode = 7;
				service.ringPending = false;
				if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.fifthEnabled) {
					service.performAction(service.fifthAction, false);
				} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
					service.performAction(service.fifthAction, true);
				}
			} else if (service.currentState == 3 && service.previousState == 4) {
				service.statusCode = 3;
				service.ringPending = true;
			} else if (service.currentState >= 8 && service.previousState == 3 && service.ringPending) {
				service.ringPending = false;
				service.statusCode = 4;
				if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.secondEnabled) {
					service.performAction(service.secondAction, false);
				} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
					service.performAction(service.secondAction, true);
				}
			} else if (service.currentState >= 8 && service.previousState == 4) {
				service.ringPending = false;
				service.statusCode = 5;
				if (service.phoneState == TelephonyManager.CALL_STATE_RINGING && service.secondEnabled) {
					service.performAction(service.secondAction, false);
				} else if (service.phoneState == TelephonyManager.CALL_STATE_IDLE) {
					service.performAction(service.secondAction, true);
				}
			} else {
				service.statusCode = 0;
				service.ringPending = false;
			}
			// Only a real change restarts the timer used by the three-second rule.
			if (service.previousState != service.currentState) {
				service.lastChangeTime = System.currentTimeMillis();
				service.previousState = service.currentState;
			}
			service.lastSensorState = service.sensorState;
			if (service.sensorHold && System.currentTimeMillis() - service.sensorHoldTime > 300L) {
				service.sensorHold = false;
			}
			// Sent after every non-quiet evaluation, including those that end with status 0.
			Intent intent = new Intent("test");
			intent.putExtra("status", service.statusCode);
			service.sendBroadcast(intent);
		}
	}

	/**
	 * Action codes: 1 silent, 2 vibrate mode, 3 restore saved settings, 4 maximum ring volume, 5
	 * halve volume, 6 vibrate on ring, 7 end call, 8 answer (7 and 8 only when the telephony
	 * interface was found); any other code does nothing. Acts only when ringState is false.
	 */
	final void performAction(String action, boolean ringState ) {

		// A hold suppresses every action except the one chosen for status 7.
		if ( sensorHold && ( statusCode != 7 ) )	return;

		Log.i("gpc","Do_Action=" + action +
					"  Ringing=" + String.valueOf(!ringState) );

		if (!ringState) {
			if (action.equals("1")) {
				try {
					this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals("2")) {
				try {
					this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals("3")) {
				this.restoreRingerState();
			} else if (action.equals("4")) {
				this.audioManager.setStreamVolume(AudioManager.STREAM_RING,
						this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
						AudioManager.FLAG_SHOW_UI );
			} else if (action.equals("5")) {
				// Halves only when the saved volume is at least 3 and the ring is not already
				// below it: saved 7 gives (7+1)/2 = 4, and saved 3 gives 2.
				if ( ( savedVolume >= 3 ) && ( savedVolume <= this.audioManager.getStreamVolume(AudioManager.STREAM_RING) ) )
					this.audioManager.setStreamVolume(AudioManager.STREAM_RING,
						(this.savedVolume + 1) / 2, AudioManager.FLAG_SHOW_UI );
			} else if (action.equals("6")) {
				this.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			} else if (action.equals("7") && this.telephony != null) {
				try {
					this.telephony.endCall();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else if (action.equals("8") && this.telephony != null) {
				try {
					this.telephony.answerRingingCall();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Enabling registers one listener for both sensors; disabling unregisters it from all of them
	 * at once and does nothing if sensors were never enabled.
	 */
	private void setSensorsEnabled(boolean enabled) {
		if (enabled) {
			Log.i("gpc","Sensor ON");
			this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			final Sensor sensor =
				this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			this.sensorManager.registerListener(this.sensorListener, sensor,
				SensorManager.SENSOR_DELAY_NORMAL);

			final Sensor mProximity =
				this.sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			this.sensorManager.registerListener(this.sensorListener, mProximity,
					SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			Log.i("gpc","Sensor OFF");
			if (this.sensorManager != null)
				this.sensorManager.unregisterListener(this.sensorListener);
		}
	}


	/**
	 * Puts back the onStart snapshot in order: vibrate setting, ringer mode, then volume; an
	 * exception is printed, and the later steps are skipped.
	 */
	final void restoreRingerState() {
		// Restore old ringer settings
		try {
			this.audioManager.setVibrateSetting(
				AudioManager.VIBRATE_TYPE_RINGER,
				this.savedVibrateSetting);
				this.audioManager.setRingerMode(this.savedRingerMode);
				this.audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedVolume, AudioManager.FLAG_PLAY_SOUND);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Both stay null if the service is destroyed before any onStart.
		if ((this.telephonyManager != null) && (this.callStateListener != null)) {
			this.telephonyManager.listen(this.callStateListener,
				PhoneStateListener.LISTEN_NONE);
		}

		// Remove set-ups done in onStart()
		Log.i("gpc","Service Destroy");
		this.setSensorsEnabled(false);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i("gpc","Service Start");
		// Preferences are reread on each start, so a restart applies changed settings.
		final SharedPreferences settings =
			PreferenceManager.getDefaultSharedPreferences(this);
		this.firstEnabled = settings.getBoolean("flipA", false);
		this.secondEnabled = settings.getBoolean("flipB", false);
		this.thirdEnabled = settings.getBoolean("flipC", false);
		this.fourthEnabled = settings.getBoolean("flipD", false);
		this.fifthEnabled = settings.getBoolean("flipE", false);
		this.firstAction = settings.getString("do_action1", "1");
		this.secondAction = settings.getString("do_action2", "5");
		this.thirdAction = settings.getString("do_action3", "2");
		this.fourthAction = settings.getString("do_action4", "5");
		this.fifthAction = settings.getString("do_action5", "4");

		// Set up the sensor manager
		this.setSensorsEnabled(true);
		// A repeated start replaces the call-state listener of the one before.
		if (this.callStateListener != null)
			this.telephonyManager.listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
		this.callStateListener = new ServicePhoneStateListener( this );

		this.telephonyManager =
			(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// getITelephony is not public, so it is looked up and opened by reflection; a failure is
		// only printed and startup continues, leaving telephony null and actions 7 and 8 idle.
		Method method = null;
		try {
			method = TelephonyManager.class.getDeclaredMethod("getITelephony");
			method.setAccessible(true);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			this.telephony = (ITelephony) method.invoke(this.telephonyManager);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		this.telephonyManager.listen(this.callStateListener,
			PhoneStateListener.LISTEN_CALL_STATE);

		// Must be assigned before saveRingerState reads from it, or the snapshot would stay at its
		// zero defaults.
		this.audioManager =
			(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Save ringer settings
		this.saveRingerState();
		super.onStart(intent, startId);
	}

}
