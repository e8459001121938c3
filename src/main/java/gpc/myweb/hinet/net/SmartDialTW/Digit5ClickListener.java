/*
 * Click listener that appends the digit 5 to the owner's number through appendDigit.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit5ClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	Digit5ClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("5");
	}
}
