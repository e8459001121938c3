/*
 * Dialog button handler that copies non-empty text from the owner's input field into its number
 * field, applies it, shows the keypad if hidden and refreshes the result list.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ApplyInputDialogListener implements DialogInterface.OnClickListener {
	private SmartDialTW owner;
	ApplyInputDialogListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which) {
		if ( owner.inputEdit.getText().toString() != null && owner.inputEdit.getText().toString().length() > 0 ) {
			owner.numberEdit.setText(owner.inputEdit.getText());
			owner.applyNumber();

			// The keypad is opened only when hidden, so updateKeypad is not called again for a
			// keypad that is already showing.
			if ( !owner.keypadShown ) {
				owner.keypadShown = true;
				owner.updateKeypad(true);
			}

			owner.refreshList();
		}
	}
}
