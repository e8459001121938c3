/*
 * On a tap, shows an OK/Cancel prompt before the call log is cleared; only OK reaches
 * ClearCallLogPositiveListener, which performs the delete.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.view.View;

final class ClearCallLogConfirmListener implements View.OnClickListener {
	/**
	 * Read by ClearCallLogPositiveListener through its owner reference.
	 */
	final LogDetail detail;

	ClearCallLogConfirmListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(detail.context);
		builder.setMessage(detail.getString(R.string.delall_msg2))
			.setPositiveButton(detail.getString(R.string.ok), new ClearCallLogPositiveListener(this))
			.setNegativeButton(detail.getString(R.string.cancel), new CancelDialogListener());
		builder.create().show();
	}
}
