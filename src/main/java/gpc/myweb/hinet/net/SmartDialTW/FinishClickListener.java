/*
 * Click listener that finishes the CallReceiverShow activity it was built with whenever its view
 * is tapped.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private CallReceiverShow activity;
	FinishClickListener(CallReceiverShow activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		activity.finish();
	}
}
