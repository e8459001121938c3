/*
 * Routes a tap on a result row by its callType. Group rows (11 to 29) open the group. Type 30 rows
 * open the contact, or dial the number when no contact is found. Every other type opens the
 * contact directly. Until contacts are ready, a tap only shows the not-ready notice, and the
 * keyboard is hidden first in every case.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;
import android.widget.AdapterView;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ResultItemClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ResultItemClickListener
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		owner.hideKeyboard();
		if (!owner.contactsReady) {
			owner.showNotReady();
		} else if (owner.results.callTypes.get(position) > 10 && owner.results.callTypes.get(position) < 30) {
			owner.openGroup(position);
		} else if (owner.results.callTypes.get(position) == 30) {
			// With a contactId of 0, the id is looked up by name. A found id is written back into
			// results, so later taps skip the lookup.
			if (owner.results.contactIds.get(position) == 0) {
				String contactId = owner.findContactId(owner.results.names.get(position));
				if (contactId != null) {
					owner.results.contactIds.set(position, Integer.valueOf(contactId));
				} // if
			} // if
			if (owner.results.contactIds.get(position) > 0) {
				owner.openContact(owner.results.contactIds.get(position), owner.results.numbers.get(position));
			} else {
				// When no contact id above 0 is found, the number is dialled directly and the
				// search field is cleared.
				owner.dial(owner.results.numbers.get(position));
				owner.numberEdit.setText("");
			} // if
		} else {
			owner.openContact(owner.results.contactIds.get(position), owner.results.numbers.get(position));
		} // if
	} // onItemClick
	
} // class ResultItemClickListener
