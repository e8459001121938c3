/*
 * Dismisses the delete-all confirmation dialog by cancelling it, leaving every record untouched.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class CancelDeleteAllListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
