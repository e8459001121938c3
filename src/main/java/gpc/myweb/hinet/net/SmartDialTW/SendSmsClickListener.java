/*
 * Passes the number and the default_sms text to SmartDialTW.send_sms, then closes the detail
 * screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {
	private LogDetail detail;

	SendSmsClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		SmartDialTW.send_sms(detail.number, detail.getString(R.string.default_sms), detail.context);
		detail.finish();
	}
}
