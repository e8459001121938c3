/*
 * Click listener that switches the owner to page 3, passing 0 as the second argument of
 * switchPage.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ThirdPageClickListener implements View.OnClickListener {
	private SmartDialTW owner;
	ThirdPageClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(View v) {
		owner.switchPage(3, 0);
	}
}
