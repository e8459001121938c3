/*
 * On click, opens the system insert-or-edit contact screen with the receiver's newNumber filled in
 * as a phone number. It then finishes the owning activity.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Intent;
import android.provider.Contacts;
import android.view.View;

final class CallContactEditListener implements View.OnClickListener {
	
    // 定義物件
    private CallReceiverShow	owner;
	
	CallContactEditListener(CallReceiverShow callReceiverShow) {
		this.owner = callReceiverShow;
	} // CallContactEditListener
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		i.putExtra(Contacts.Intents.Insert.PHONE, owner.newNumber);                     
		i.setType(Contacts.People.CONTENT_ITEM_TYPE);
		owner.startActivity(i);
		owner.finish();
	} // onClick

} // class CallContactEditListener
