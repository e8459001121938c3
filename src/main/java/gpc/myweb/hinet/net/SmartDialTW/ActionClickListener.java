/*
 * Click listener that forwards every tap on its view to the owner's handleAction method.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	ActionClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.handleAction();
	}
}
