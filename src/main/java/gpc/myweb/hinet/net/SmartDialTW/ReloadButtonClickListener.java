/*
 * Passes reload-button clicks to the owner's reload with false; the reload logic itself lives in
 * the owner.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ReloadButtonClickListener implements View.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ReloadButtonClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ReloadButtonClickListener
	
	@Override
	public final void onClick(View v) {
		owner.reload(false);
	} // onClick

} // class ReloadButtonClickListener
