/*
 * On a long press, clears the search field if it has text, hides the keyboard and reloads the
 * results. An empty field is left as it is. The method returns true either way, so it consumes the
 * press.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class ClearSearchLongClickListener implements View.OnLongClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ClearSearchLongClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ClearSearchLongClickListener
	
	@Override
	public final boolean onLongClick(View v) {
		if (owner.numberEdit.getText().length() > 0) {
			owner.numberEdit.setText("");
			owner.hideKeyboard();
			owner.reloadResults();
		} // if
		return true;
	} // onLongClick
	
} // class ClearSearchLongClickListener
