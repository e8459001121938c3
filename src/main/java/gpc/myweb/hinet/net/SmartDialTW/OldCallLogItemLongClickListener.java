/*
 * Keeps the row position and, on a long press, dials that row with true, returning true so the
 * press counts as handled.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class OldCallLogItemLongClickListener implements View.OnLongClickListener {
	private CallLogAdapter adapter;
	private int position;

	OldCallLogItemLongClickListener(CallLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final boolean onLongClick(View v) {
		adapter.dialer.dial(position,true);
		return true;
	}
}
