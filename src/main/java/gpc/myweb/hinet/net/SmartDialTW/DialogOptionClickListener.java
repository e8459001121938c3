/*
 * Carries out the option picked in a per-entry action dialog, using the owner's currentNumber and
 * the result row at index. The options are SMS, view, edit, calendar event, dial with the "#31#"
 * prefix, edit entry and e-mail. Options 7 and 8 depend on listMode. In modes 0 and 1 they move
 * the entry between the safe and locked lists and save them. In other modes they send an SMS to
 * every listed number or mail every listed contact. E-mail addresses are read from
 * owner.emailCursor after queryEmails returns true.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

final class DialogOptionClickListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
    /**
     * Row in the owner's results lists that this dialog was opened for; it indexes names and
     * contactIds.
     */
    private int 			index;
	
	DialogOptionClickListener(SmartDialTW smartDialTW, int index) {
		this.owner = smartDialTW;
		this.index = index;
	} // DialogOptionClickListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the position of the tapped dialog item, so these cases must follow the order of
		// the dialog's option list.
		switch (which) {
  	         case 0: 
  	        	 SmartDialTW.send_sms(owner.currentNumber, owner.getString(R.string.default_sms), owner.context); 
  	        	 break;
  	         case 1:
  	        	 owner.viewNumber(owner.currentNumber); 
  	        	 break;
  	         case 2:
  	        	 owner.editNumber(owner.currentNumber);
  	         	 break;
  	         case 3:
  	        	 SmartDialTW.create_event(owner.results.names.get(index), owner.currentNumber, owner.context);
  	        	 break;
  	         case 4:
  	        	 owner.dial("#31#" + owner.currentNumber);
  	        	 break;
  	         case 5:
  	        	 owner.editEntry(index);
  	        	 break;
  	         case 6:
  	        	 // addresses stays null when the contact has no e-mail address. The cursor is closed
  	        	 // only when queryEmails returned true.
  	        	 if (owner.queryEmails(String.valueOf(owner.results.contactIds.get(index)))) {
  					String[] addresses = null;
  					if (owner.emailCursor.getCount() > 0) {
  						addresses = new String[owner.emailCursor.getCount()];
  						for (int k = 0; k < owner.emailCursor.getCount(); k++) {
  							owner.emailCursor.moveToPosition(k);
  		        				addresses[k] = owner.emailCursor.getString(0);
  						} // for
  					} // if
  					owner.emailCursor.close();
  					// The mail always goes out with the fixed subject "Title" and body "Message".
  					SmartDialTW.quick_mail(owner, addresses, "Title", "Message");
  				}
  	         	 break;
  	         case 7:
  	        	 // In list modes 0 and 1, the name and number pair moves from safeNumbers to
  	        	 // lockedNumbers and is saved. Other modes send one SMS to every listed number.
  	        	 if (owner.listMode <= 1) {
  	        		 // The name and the number are removed and added as two separate elements, so
  	        		 // every move touches two entries in each list.
  	        		 owner.safeNumbers.remove(owner.results.names.get(index));
  	        		 owner.safeNumbers.remove(owner.currentNumber);
  	        		 owner.lockedNumbers.add(owner.results.names.get(index));
  	        		 owner.lockedNumbers.add(owner.currentNumber);
  	        		 owner.saveLists();
  	        		 // invalidateViews redraws the visible rows so the new safe or locked state
  	        		 // shows without a reload.
  	        		 owner.resultList.invalidateViews();
  	        	 } else {
  	        		 // Builds a recipient string separated by semicolons, with one after every
  	        		 // number. For example, numbers 0912 and 0922 give "0912;0922;".
  	        		 owner.currentNumber = "";
  	        		 // The loop is bounded by resultList.getCount(), so the results lists must
  	        		 // hold at least that many entries.
  	        		 for (int j = 0; j < owner.resultList.getCount(); j++) {
  	        			 // A row counts only if its callType is below 11 and is not 0, so type 0
  	        			 // and group types 11 and above are skipped.
  	        			 if (owner.results.callTypes.get(j) < 11 && owner.results.callTypes.get(j) != 0)
  	        				 owner.currentNumber = owner.currentNumber + owner.results.numbers.get(j) + ";";
  	        		 } // for
  	        		 SmartDialTW.send_sms(owner.currentNumber, owner.getString(R.string.default_sms), owner.context);
  	        	 } // if
  	         	 break;
  	         case 8:
  	        	 if (owner.listMode <= 1) {
  	        		 owner.lockedNumbers.remove(owner.results.names.get(index));
  	        		 owner.lockedNumbers.remove(owner.currentNumber);
  	        		 owner.safeNumbers.add(owner.results.names.get(index));
  	        		 owner.safeNumbers.add(owner.currentNumber);
  	        		 owner.saveLists();
  	        		 owner.resultList.invalidateViews();
  	        	 } else {
  	        		 // Collects the addresses of every row's contact. A row whose query returns
  	        		 // false adds nothing, and each cursor is closed before the next row's query.
  	        		 List<String> addresses = new ArrayList<String>();
  					for (int j = 0; j < owner.resultList.getCount(); j++) {
  						if (owner.queryEmails(String.valueOf(owner.results.contactIds.get(j)))) {
  							if (owner.emailCursor.getCount() > 0) {
  								for (int k = 0; k < owner.emailCursor.getCount(); k++) {
  									owner.emailCursor.moveToPosition(k);
  									addresses.add(owner.emailCursor.getString(0));
  								} // for
  							} // if
  							owner.emailCursor.close();
  						} // if
  					} // for
  					// An empty list becomes a zero-length array here, while case 6 passes null.
  					SmartDialTW.quick_mail(owner, addresses.toArray(new String[addresses.size()]), "Title", "Message");
  	        	 } // if
  	        	 break;
         } // switch
		
	} // onClick
	
} // class DialogOptionClickListener
