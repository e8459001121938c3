/*
 * On a long press, dials the detail screen's number with "#31#" prefixed, e.g. 123 becomes
 * #31#123, then closes the screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class DialCodeLongClickListener implements View.OnLongClickListener {
	private LogDetail detail;

	DialCodeLongClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final boolean onLongClick(View view) {
		detail.dial("#31#"+detail.number);
		detail.finish();
		return true;
	}
}
