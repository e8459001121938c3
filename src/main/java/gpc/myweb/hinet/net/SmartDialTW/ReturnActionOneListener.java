/*
 * Returns the detail screen's number to its caller under the extra "LogNumber" with result code 1,
 * then finishes.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Intent;
import android.view.View;

final class ReturnActionOneListener implements View.OnClickListener {
	private LogDetail detail;

	ReturnActionOneListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("LogNumber", detail.number );
		detail.setResult(1, data);
		detail.finish();
	}
}
