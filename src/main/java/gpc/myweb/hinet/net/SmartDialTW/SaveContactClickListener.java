/*
 * Updates the known contact when the screen has a contact name, otherwise creates one for the
 * number and sets SmartDialTW.log_refresh; the screen closes in both cases.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class SaveContactClickListener implements View.OnClickListener {
	private LogDetail detail;

	SaveContactClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		if (detail.contactName != null) {
			detail.update_contact(detail.contactName);
		} else {
			SmartDialTW.create_contact(detail.number, detail.context);
			SmartDialTW.log_refresh = true;
		}
		detail.finish();
	}
}
