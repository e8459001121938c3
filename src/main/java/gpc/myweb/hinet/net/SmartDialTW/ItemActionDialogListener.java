/*
 * Handles the call-or-edit dialog opened for a group row. Option 0 dials that row's number and
 * clears the search field. Option 1 opens the entry editor for the row. It reaches the activity
 * through the parent listener's owner field.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ItemActionDialogListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private ResultItemLongClickListener	parent;
    private int 						position;
	
	ItemActionDialogListener(ResultItemLongClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	} // ItemActionDialogListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
  	         case 0: 
  	        	 parent.owner.dial(parent.owner.results.numbers.get(position));
  	        	 parent.owner.numberEdit.setText("");
  	        	 break;
  	         case 1:
  	        	 parent.owner.editEntry(position);
  	        	 break;
       } // switch
		
	} // onClick
	
} // class ItemActionDialogListener
