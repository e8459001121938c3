/*
 * Hands the detail screen's display name and number to SmartDialTW.create_event with its context,
 * then closes the screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class CreateEventClickListener implements View.OnClickListener {
	private LogDetail detail;

	CreateEventClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		SmartDialTW.create_event(detail.displayName, detail.number, detail.context);
		detail.finish();
	}
}
