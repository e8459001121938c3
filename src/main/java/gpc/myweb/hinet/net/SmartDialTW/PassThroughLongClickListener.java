/*
 * Reports a long press as unhandled, so normal long-press handling continues.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class PassThroughLongClickListener implements View.OnLongClickListener {
	@Override
	public final boolean onLongClick(View view) {
		return false;
	}
}
