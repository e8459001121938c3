/*
 * Dialog button handler with an empty onClick, leaving the button with no action of its own.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener() {
	}
	public final void onClick(DialogInterface dialog, int which) {
	}
}
