/*
 * Click listener that appends the * key to the owner's number through appendDigit, like the digit
 * keys.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class StarKeyClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	StarKeyClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("*");
	}
}
