/*
 * Cancels the call-log clearing prompt when its negative button is pressed, deleting nothing.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
