package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class SearchFieldLongClickListener implements View.OnLongClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	SearchFieldLongClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // SearchFieldLongClickListener
	
	@Override
	public final boolean onLongClick(View arg0) {
		// With text present and the field unfocused, a long press edits that number. Otherwise the
		// field loses focusability and its cursor.
		if (owner.inputField.getText().toString().length() > 0 && !owner.inputField.isFocused()) {
			owner.editNumber(owner.inputField.getText().toString());
		} else {
			owner.inputField.setFocusable(false);
			owner.inputField.setFocusableInTouchMode(false);
			owner.inputField.setCursorVisible(false);
		} // if
		return true;
	} // onLongClick
	
} // class SearchFieldLongClickListener
