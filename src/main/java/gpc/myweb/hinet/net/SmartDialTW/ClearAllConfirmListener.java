/*
 * On a tap, asks for confirmation before deleting all records for the detail screen's number: OK
 * hands over to DeleteAllPositiveListener, and Cancel just dismisses the prompt.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.view.View;

final class ClearAllConfirmListener implements View.OnClickListener {
	/**
	 * Package-visible so the positive listener can reach the screen through this owner.
	 */
	final LogDetail detail;

	ClearAllConfirmListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(detail.context);
		builder.setMessage(detail.getString(R.string.delall_msg))
			.setPositiveButton(detail.getString(R.string.ok), new DeleteAllPositiveListener(this))
				.setNegativeButton(detail.getString(R.string.cancel), new CancelDeleteAllListener());
		builder.create().show();
	}
}
