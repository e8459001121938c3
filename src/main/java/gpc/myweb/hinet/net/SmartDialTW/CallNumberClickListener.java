/*
 * Handles a tap by dialing the number held by the LogDetail screen and then finishing that screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class CallNumberClickListener implements View.OnClickListener {
	private LogDetail detail;

	CallNumberClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		detail.dial(detail.number);
		detail.finish();
	}
}
