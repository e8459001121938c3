/*
 * A long press on a field that has text and no focus opens editNumber with that text. Otherwise
 * the field is made unfocusable and its cursor is hidden. It always returns true, consuming the
 * press.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class SearchFieldLongClickListener implements View.OnLongClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	SearchFieldLongClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // SearchFieldLongClickListener
	
	@Override
	public final boolean onLongClick(View view) {
		if (owner.numberEdit.getText().toString().length() > 0 && !owner.numberEdit.isFocused()) {
			owner.editNumber(owner.numberEdit.getText().toString());
		} else {
			owner.numberEdit.setFocusable(false);
			owner.numberEdit.setFocusableInTouchMode(false);
			owner.numberEdit.setCursorVisible(false);
		} // if
		return true;
	} // onLongClick
	
} // class SearchFieldLongClickListener
