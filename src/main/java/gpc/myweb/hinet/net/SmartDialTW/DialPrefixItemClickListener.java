/*
 * Dials the number picked from a dialog list, adding the "#31#" prefix when the listener was built
 * with usePrefix. It then clears the search field. The which index must lie inside items.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class DialPrefixItemClickListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private SmartDialTW			owner;
    private boolean				usePrefix;
    private CharSequence[]		items;
	
	DialPrefixItemClickListener(SmartDialTW smartDialTW, boolean usePrefix, CharSequence[] items) {
		this.owner = smartDialTW;
		this.usePrefix = usePrefix;
		this.items = items;
	} // DialPrefixItemClickListener
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 使用撥接字頭
		if (usePrefix) {
			owner.dial("#31#" + items[which]);
		} else {
			// The cast needs each item to be a String; any other CharSequence type would throw
			// ClassCastException.
			owner.dial((String) items[which]);
		} // if
		owner.numberEdit.setText("");
	} // onClick
	
} // class DialPrefixItemClickListener
