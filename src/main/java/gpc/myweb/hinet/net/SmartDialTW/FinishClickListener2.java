package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

/**
 * Closes the detail screen and does nothing else.
 */
final class FinishClickListener2 implements View.OnClickListener {
	private LogDetail detail;

	FinishClickListener2(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		detail.finish();
	}
}
