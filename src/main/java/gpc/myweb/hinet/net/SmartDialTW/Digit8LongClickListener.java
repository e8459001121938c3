/*
 * Long-press handler that calls the owner's speedDial with 8 and consumes the press by returning
 * true.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit8LongClickListener implements View.OnLongClickListener {
	private SmartDialTW owner;
	Digit8LongClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onLongClick(View v) {
		owner.speedDial(8);
		return true;
	}
}
