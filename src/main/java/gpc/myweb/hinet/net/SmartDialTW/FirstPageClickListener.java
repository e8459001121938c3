/*
 * Click listener that switches the owner to page 1, passing 0 as the second argument of
 * switchPage.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class FirstPageClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	FirstPageClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.switchPage(1, 0);
	}
}
