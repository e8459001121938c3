/*
 * Opens a dialog for the tapped call-log row, titled with its call time and offering removal or
 * cancel; DeleteRecordClickListener receives the choice along with the row position.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

final class LogItemClickListener implements AdapterView.OnItemClickListener {
	final LogDetail detail;

	LogItemClickListener(LogDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		// Order matters: index 0 must stay the removal entry, since DeleteRecordClickListener
		// deletes on item 0.
		final CharSequence[] items = 	{	detail.getString(R.string.removelog),
					detail.getString(R.string.cancel) 	} ;

		AlertDialog.Builder builder = new AlertDialog.Builder(detail.context);
		builder.setTitle(DateFormat.format("yyyy/MM/dd ahh:mm", detail.adapter.dates.get(position)));
		builder.setIcon(R.drawable.clear_history);
		builder.setItems(items, new DeleteRecordClickListener(this, position));
		builder.create().show();
	}
}
