/*
 * Clears the owner's dialogPending flag and opens the project web page with a VIEW intent started
 * through owner.context. Unlike the market listener, it sets no NEW_TASK flag.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenWebsiteClickListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	OpenWebsiteClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // OpenWebsiteClickListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.dialogPending = false;
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://smartdial.example/index_sd.html"));
	    owner.context.startActivity(intent);
	} // onClick
	
} // class OpenWebsiteClickListener
