/*
 * Click listener that appends the digit 4 to the owner's number through appendDigit.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class Digit4ClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	Digit4ClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("4");
	}
}
