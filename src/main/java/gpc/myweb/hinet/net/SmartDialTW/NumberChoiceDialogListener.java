/*
 * Handles the picker shown for a contact with several phone numbers. It stores the picked number
 * as the owner's currentNumber and then calls showNumberOptions for the same row. The items array
 * is the same one the dialog was built from, so which maps straight to the chosen number.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class NumberChoiceDialogListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private ResultItemLongClickListener	parent;
    private CharSequence[] 				items;
    private int 						position;
	
	NumberChoiceDialogListener(ResultItemLongClickListener parent, CharSequence[] items, int position) {
		this.parent = parent;
		this.items = items;
		this.position = position;
	} // NumberChoiceDialogListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.owner.currentNumber = (String) items[which];
		parent.owner.showNumberOptions(position);
	} // onClick
	
} // class NumberChoiceDialogListener
