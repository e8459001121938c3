/*
 * Consumes every long press and does nothing; returning true stops any default long-press
 * behaviour.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class NoopLongClickListener implements View.OnLongClickListener {
	
	NoopLongClickListener() {
	} // NoopLongClickListener
	
	@Override
	public final boolean onLongClick(View v) {
		return true;
	} // onLongClick

} // class NoopLongClickListener
