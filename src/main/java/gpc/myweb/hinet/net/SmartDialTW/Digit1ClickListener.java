/*
 * Click listener that appends the digit 1 to the owner's number through appendDigit.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit1ClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	Digit1ClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("1");
	}
}
