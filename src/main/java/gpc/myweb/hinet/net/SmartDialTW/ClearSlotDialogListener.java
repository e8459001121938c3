/*
 * Dialog button handler that blanks the owner's slot at the index given at construction and then
 * persists all slots through saveSlots.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ClearSlotDialogListener implements DialogInterface.OnClickListener {
	private SmartDialTW owner;
	private int index;
	ClearSlotDialogListener(SmartDialTW owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	public final void onClick(DialogInterface dialog, int which) {
		owner.slots[index] = "";

		owner.saveSlots();
	}
}
