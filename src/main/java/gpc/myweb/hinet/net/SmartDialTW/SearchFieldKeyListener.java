/*
 * On any key event while the search field is empty, makes the field unfocusable by both key and
 * touch. It returns false, so the key still goes on to normal handling.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.KeyEvent;
import android.view.View;

final class SearchFieldKeyListener implements View.OnKeyListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	SearchFieldKeyListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // SearchFieldKeyListener
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (owner.numberEdit.getText().toString().length() == 0) {
			owner.numberEdit.setFocusable(false);
			owner.numberEdit.setFocusableInTouchMode(false);
		} // if
		return false;
	} // onKey

} // class SearchFieldKeyListener
