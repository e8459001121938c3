/*
 * Long-press handler that appends a comma to the number field, notifies numberChanged, refreshes
 * the result list and returns true so the press is consumed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;

final class CommaKeyLongClickListener implements View.OnLongClickListener {
	private SmartDialTW owner;
	CommaKeyLongClickListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onLongClick(View v) {
		if ( owner.numberEdit.getText().toString().length() > 0 ) {
			owner.numberEdit.setText(owner.numberEdit.getText().toString() + ",");
		} else {
			owner.numberEdit.setText(",");
		}
		owner.numberChanged();
		owner.refreshList();
		return true;
	}
}
