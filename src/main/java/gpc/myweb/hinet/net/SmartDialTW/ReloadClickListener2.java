package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

/**
 * Calls reload(false) on every click and keeps no state of its own.
 */
final class ReloadClickListener2 implements View.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ReloadClickListener2(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ReloadClickListener2
	
	@Override
	public final void onClick(View v) {
		owner.reload(false);
	} // onClick

} // class ReloadClickListener2
