/*
 * Long-press handler that delegates to the owner's handleLongClick and returns true so the press
 * is consumed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class HandleLongClickListener implements View.OnLongClickListener {
	private SmartDialTW owner;
	HandleLongClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onLongClick(View v) {
		owner.handleLongClick();
		return true;
	}
}
