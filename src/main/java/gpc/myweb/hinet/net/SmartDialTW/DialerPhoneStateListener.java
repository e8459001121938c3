/*
 * Rebuilds the dialer's title label on each call-state change from the network operator name, or
 * the noservice string when it is null, plus a bracketed state. It then sets dialer.idle and calls
 * updateTitle. An unlisted state leaves the bare operator name and keeps idle unchanged.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class DialerPhoneStateListener extends PhoneStateListener {
	private SmartDialTW dialer = null;

	public DialerPhoneStateListener(SmartDialTW mDialer) {
		super();
		dialer = mDialer;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		dialer.operatorLabel = dialer.telephonyManager.getNetworkOperatorName();
		if (dialer.operatorLabel == null)
			dialer.operatorLabel = dialer.getString(R.string.noservice);
		switch (state) {
		// Only idle sets idle to true.
		case TelephonyManager.CALL_STATE_IDLE:
			dialer.operatorLabel += " (" + dialer.getString(R.string.idl) + ")";
			dialer.idle = true;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// A number containing "-" is shown as the private_call text instead of the digits.
			if (incomingNumber.indexOf("-") >= 0) // private
				dialer.operatorLabel += " (" + dialer.getString(R.string.private_call) + " - " + dialer.getString(R.string.rng) + ")";
			else
				dialer.operatorLabel += " (" + incomingNumber + " - " + dialer.getString(R.string.rng) + ")";
			dialer.idle = false;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			dialer.operatorLabel += " (" + dialer.getString(R.string.ing) + ")";
			dialer.idle = false;
			break;
		default:
			break;
		}
		dialer.updateTitle();
		super.onCallStateChanged(state, incomingNumber);
	}

}
