/*
 * Keeps the row position given at creation and, on a tap, asks the adapter's dialer to dial that
 * row with false.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class CallLogItemClickListener implements View.OnClickListener {
	private CallLogAdapter adapter;
	private int position;

	CallLogItemClickListener(CallLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.dialer.dial(position,false);
	}
}
