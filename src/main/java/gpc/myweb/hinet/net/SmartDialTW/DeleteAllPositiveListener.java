/*
 * Runs when the delete-all prompt is confirmed: passes the detail screen's number to
 * SmartDialTW.deleteRecordsALL, then finishes that screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class DeleteAllPositiveListener implements DialogInterface.OnClickListener {
	private ClearAllConfirmListener owner;

	DeleteAllPositiveListener(ClearAllConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		SmartDialTW.deleteRecordsALL (
			owner.detail.number,
			owner.detail.context );

		owner.detail.finish();
	}
}
