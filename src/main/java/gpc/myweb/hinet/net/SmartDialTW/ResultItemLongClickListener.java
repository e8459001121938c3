/*
 * Builds the long-press response for a result row. Group rows (callType 11 to 29) get a
 * call-or-edit dialog handled by ItemActionDialogListener. Type 0 rows just open the contact.
 * Other rows resolve the contact id if needed and load its phone numbers. Then they either show a
 * number picker handled by NumberChoiceDialogListener or go straight to showNumberOptions. Until
 * contacts are ready, only the not-ready notice appears. The long press is always consumed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

final class ResultItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
    // 定義物件
    final SmartDialTW		owner;
	
	ResultItemLongClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ResultItemLongClickListener
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (!owner.contactsReady) {
			owner.showNotReady();
		} else {
			// 群組
			if (owner.results.callTypes.get(position) > 10 && owner.results.callTypes.get(position) < 30) {
				// Stored before the dialog is built because the dialog title shows it.
				owner.currentNumber = owner.results.numbers.get(position);
				
				CharSequence[] items = { owner.getString(R.string.call), owner.getString(R.string.edit_entry) };
				AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
				dialog.setTitle(owner.getString(R.string.do_items) + "\n" + owner.currentNumber);
				dialog.setItems(items, new ItemActionDialogListener(this, position));
				dialog.create().show();
			} // if
			// 其他
			else if (owner.results.callTypes.get(position) == 0) {
				owner.openContact(owner.results.contactIds.get(position), owner.results.numbers.get(position));
			} else {
				// This uses the same name lookup as a tap, and a found id is cached back into
				// results.
				if (owner.results.contactIds.get(position) == 0) {
					String contactId = owner.findContactId(owner.results.names.get(position));
					if (contactId != null) {
						owner.results.contactIds.set(position, Integer.valueOf(contactId));
					} // if
				} // if
				owner.hideKeyboard();
				CharSequence[] phoneNumbers;
				// queryPhones takes the id as a string. When it returns true, the numbers are read
				// from column 0 of owner.phoneCursor, which is closed afterwards.
				if (owner.queryPhones(String.valueOf(owner.results.contactIds.get(position)))) {
					phoneNumbers = new CharSequence[owner.phoneCursor.getCount()];
					for (int k = 0; k < owner.phoneCursor.getCount(); k++) {
						owner.phoneCursor.moveToPosition(k);
						// replace swaps every occurrence of SmartDialTW.country for "0", not only
						// a leading one.
						phoneNumbers[k] = owner.phoneCursor.getString(0).replace(SmartDialTW.country, "0");
					} // for
					owner.phoneCursor.close();
				} else {
					// No phones leaves phoneNumbers empty, so the flow falls through to
					// showNumberOptions with the row's number.
					phoneNumbers = new CharSequence[0];
				} // if
				owner.currentNumber = owner.results.numbers.get(position);
				// The picker appears only for two or more numbers. With one, currentNumber stays
				// the row's number rather than phoneNumbers[0].
				if (phoneNumbers.length > 1) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
					// If loadContactPhoto returns null, the dialog falls back to the default menu
					// icon.
					Bitmap photo = owner.loadContactPhoto(owner.results.contactIds.get(position));
					if (photo == null) {
						dialog.setIcon(R.drawable.ic_menu_cc);
					} else {
						dialog.setIcon(new BitmapDrawable(photo));
					} // if
					dialog.setTitle(owner.results.names.get(position) + "\n" + owner.getString(R.string.choice_man));
					dialog.setItems(phoneNumbers, new NumberChoiceDialogListener(this, phoneNumbers, position));
					dialog.create().show();
				} else {
					owner.showNumberOptions(position);
				} // if
			} // if
		} // if
		return true;
	} // onItemLongClick
	
} // class ResultItemLongClickListener
