/*
 * Closes the LogDetail screen on a tap without performing any other action.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class CloseDetailClickListener implements View.OnClickListener {
	private LogDetail detail;

	CloseDetailClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		detail.finish();
	}
}
