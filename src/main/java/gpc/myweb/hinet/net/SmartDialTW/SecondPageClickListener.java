/*
 * Click listener that switches the owner to page 2, passing 0 as the second argument of
 * switchPage.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class SecondPageClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	SecondPageClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.switchPage(2, 0);
	}
}
