/*
 * Click listener that appends the # key to the owner's number through appendDigit, like the digit
 * keys.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class HashKeyClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	HashKeyClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.appendDigit("#");
	}
}
