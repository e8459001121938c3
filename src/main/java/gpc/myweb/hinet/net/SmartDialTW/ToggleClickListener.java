/*
 * Click listener that flips the owner's keypadShown flag and then calls updateKeypad(true) to
 * apply the new state.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	ToggleClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		if ( owner.keypadShown ) {
			owner.keypadShown = false;
		} else {
			owner.keypadShown = true;
		}
		owner.updateKeypad(true);
	}
}
