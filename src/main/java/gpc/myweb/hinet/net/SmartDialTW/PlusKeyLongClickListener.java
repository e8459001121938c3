/*
 * Long-press handler that enters a plus sign into the number field, then notifies numberChanged
 * and refreshes the result list.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.KeyEvent;
import android.view.View;

final class PlusKeyLongClickListener implements View.OnLongClickListener {
	private SmartDialTW owner;
	PlusKeyLongClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onLongClick(View v) {
		// With focus, the plus goes through the field's own onKeyDown as a synthetic key-down;
		// without focus it is appended to the end of the text.
		if ( owner.numberEdit.isFocused() ) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS);
			owner.numberEdit.onKeyDown(KeyEvent.KEYCODE_PLUS, event);
		} else {
			if ( owner.numberEdit.getText().toString().length() > 0 ) {
				owner.numberEdit.setText(owner.numberEdit.getText().toString() + "+");
			} else {
				owner.numberEdit.setText("+");
			}
		}
		owner.numberChanged();
		owner.refreshList();
		return true;
	}
}
