/*
 * Clears the owner's dialogPending flag and opens a market search for the donation key package.
 * The intent is started through owner.context with FLAG_ACTIVITY_NEW_TASK, so the market view
 * opens in its own task.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenDonationMarketClickListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	OpenDonationMarketClickListener (SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // OpenDonationMarketClickListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dialogPending = false;
		Uri uri = Uri.parse("market://search?q=pname:gpc.myweb.hinet.net.SmartDialTWDonationKey"); 
		Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent); 
	} // onClick

} // class OpenDonationMarketClickListener
