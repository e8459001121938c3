/*
 * Dialog button handler with an empty onClick, for buttons that need no action of their own.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	EmptyDialogListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {
	}
}
