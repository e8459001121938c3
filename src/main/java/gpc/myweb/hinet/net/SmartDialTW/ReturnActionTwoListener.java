/*
 * Returns the number under "LogNumber" with result code 2 and finishes; the caller tells this
 * button from the code-1 one by that code.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Intent;
import android.view.View;

final class ReturnActionTwoListener implements View.OnClickListener {
	private LogDetail detail;

	ReturnActionTwoListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		Intent data = new Intent();
		data.putExtra("LogNumber", detail.number );
		detail.setResult(2, data);
		detail.finish();
	}
}
