/*
 * Tracks call state for mService1. It restores or saves the ringer state around ringing, starts a
 * sensor hold when ringing arrives, and calls updateStatus. It records each state in
 * service.phoneState for comparison with the next event.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class ServicePhoneStateListener extends PhoneStateListener {
	private mService1 service = null;

	public ServicePhoneStateListener(mService1 mService) {
		super();
		service = mService;
	}

	@Override
	public final void onCallForwardingIndicatorChanged(boolean cfi) {
		super.onCallForwardingIndicatorChanged(cfi);
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		// phoneState holds the previous state. Leaving ringing restores the ringer. Idle or
		// ringing saves it, and ringing also starts the sensor hold timer.
		if (service.phoneState == 1 && state != TelephonyManager.CALL_STATE_RINGING) {
			// phoneState 1 is the value of CALL_STATE_RINGING, so ringing followed by offhook
			// restores the ringer and skips updateStatus.
			Log.i("gpc", "Ringing OFF state=" + String.valueOf(state));
			service.restoreRingerState();
		} else if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_RINGING) {
			service.saveRingerState();
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				service.sensorHold = true;
				service.sensorHoldTime = System.currentTimeMillis();
			}
			mService1.updateStatus(service, false);
		}
		// Stored after the checks so the next event compares against the previous state.
		service.phoneState = state;
		super.onCallStateChanged(state, incomingNumber);
	}

}
