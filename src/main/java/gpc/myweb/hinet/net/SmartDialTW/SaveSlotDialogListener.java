/*
 * Dialog button handler that stores the owner's input text into the slot at the given index, or
 * blanks that slot when the input is empty, then persists all slots in either case.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class SaveSlotDialogListener implements DialogInterface.OnClickListener {
	private SmartDialTW owner;
	private int index;
	SaveSlotDialogListener(SmartDialTW owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	public final void onClick(DialogInterface dialog, int which) {
		if ( owner.inputEdit.getText().toString() != null && owner.inputEdit.getText().toString().length() > 0 ) {
			owner.slots[index] = owner.inputEdit.getText().toString();

			owner.saveSlots();
		} else {
			owner.slots[index] = "";

			owner.saveSlots();
		}
	}
}
