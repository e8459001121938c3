/*
 * Long-press handler that does nothing except return true, which swallows the long press.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
	NoOpLongClickListener() {
	}
	public final boolean onLongClick(View v) {
		return true;
	}
}
