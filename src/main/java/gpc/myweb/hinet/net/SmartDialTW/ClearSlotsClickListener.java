/*
 * Empties slots 1 through 9 and then saves them; index 0 of the slots array is never touched.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ClearSlotsClickListener implements View.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ClearSlotsClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ClearSlotsClickListener
	
	@Override
	public final void onClick(View v) {
		for (int i = 1; i < 10; i++) owner.slots[i] = "";
		owner.saveSlots();
	} // onClick

} // class ClearSlotsClickListener
