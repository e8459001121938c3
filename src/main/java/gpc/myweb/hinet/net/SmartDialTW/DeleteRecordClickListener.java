/*
 * Acts on the choice made in a log row's dialog: item 0 removes that row's record and reloads the
 * list, while any other item, such as Cancel, does nothing.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class DeleteRecordClickListener implements DialogInterface.OnClickListener {
	private LogItemClickListener owner;
	private int index;

	DeleteRecordClickListener(LogItemClickListener owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int item) {
		switch (item) {
		case 0:
			SmartDialTW.deleteRecords (
				owner.detail.adapter.contactIds.get(index),
				owner.detail.context );

			owner.detail.loadCallLog();
			break;
		default:
			break;
		}
	}
}
