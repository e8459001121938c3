/*
 * Deletes the rows of the system call log once the user confirms, then closes the detail screen.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.CallLog;

final class ClearCallLogPositiveListener implements DialogInterface.OnClickListener {
	private ClearCallLogConfirmListener owner;

	ClearCallLogPositiveListener(ClearCallLogConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Context context = owner.detail.context;
		// A null selection matches all rows; any exception from the delete is only printed.
		try {
			final Uri uri = CallLog.Calls.CONTENT_URI;
			context.getContentResolver().delete(uri, null, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Runs whether or not the delete succeeded.
		owner.detail.finish();
	}
}
