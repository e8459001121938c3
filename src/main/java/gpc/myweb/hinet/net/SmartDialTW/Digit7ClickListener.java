/*
 * Click listener that appends the digit 7 to the owner's number through appendDigit.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit7ClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	Digit7ClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("7");
	}
}
