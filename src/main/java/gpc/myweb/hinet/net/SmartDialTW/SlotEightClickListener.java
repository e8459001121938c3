/*
 * Click handler for slot 8 in the slot dialog. With an empty value, it opens the contact chooser
 * for slot 8 and leaves the dialog open. Otherwise it stores the value in slots[8] and dismisses
 * the dialog. value must not be null.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.view.View;

final class SlotEightClickListener implements View.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
    private String			value;
    private AlertDialog		dialog;
	
	SlotEightClickListener(SmartDialTW smartDialTW, String num, AlertDialog dialog) {
		this.owner = smartDialTW;
		this.value = num;
		this.dialog = dialog;
	} // SlotEightClickListener
	
	@Override
	public final void onClick(View v) {
		if (value.equals("")) {
			owner.chooseSlotContact(8);
		} else {
			owner.slots[8] = value;
			dialog.dismiss();
		} // if
	} // onClick
	
} // class SlotEightClickListener
