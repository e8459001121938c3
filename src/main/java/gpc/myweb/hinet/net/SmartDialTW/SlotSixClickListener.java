/*
 * Click handler for slot 6 in the slot dialog. With an empty value, it opens the contact chooser
 * for slot 6 and keeps the dialog open. Otherwise it stores the value in slots[6] and dismisses
 * the dialog. value must not be null.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.view.View;

final class SlotSixClickListener implements View.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
    private String			value;
    private AlertDialog		dialog;
	
	SlotSixClickListener(SmartDialTW smartDialTW, String num, AlertDialog dialog) {
		this.owner = smartDialTW;
		this.value = num;
		this.dialog = dialog;
	} // SlotSixClickListener
	
	@Override
	public final void onClick(View v) {
		if (value.equals("")) {
			owner.chooseSlotContact(6);
		} else {
			owner.slots[6] = value;
			dialog.dismiss();
		} // if
	} // onClick
	
} // class SlotSixClickListener
