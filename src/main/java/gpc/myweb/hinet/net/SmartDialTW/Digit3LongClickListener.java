/*
 * Long-press handler that calls the owner's speedDial with 3 and consumes the press by returning
 * true.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit3LongClickListener implements View.OnLongClickListener {
	private SmartDialTW owner;
	Digit3LongClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onLongClick(View v) {
		owner.speedDial(3);
		return true;
	}
}
