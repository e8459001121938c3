/*
 * Countdown of 10000 ms with 1000 ms ticks that finishes the given activity once it runs out; the
 * ticks do nothing.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.os.CountDownTimer;

public final class AutoFinishTimer extends CountDownTimer {
	private CallReceiverShow activity;
	public AutoFinishTimer(CallReceiverShow activity) {
		super(10000, 1000);
		this.activity = activity;
	}
	public final void onFinish() {
		activity.finish();
	}
	public final void onTick(long millisUntilFinished) {
	}
}
