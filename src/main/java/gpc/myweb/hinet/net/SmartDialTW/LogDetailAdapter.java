/*
 * Supplies the rows of a call list from parallel lists, styling each row from the detail screen's
 * font size and text color. getView recycles rows through a ListRowHolder. Each row shows a
 * direction icon, the call time both absolute and relative, and the duration. Outgoing calls also
 * get an estimated charge worked out from the screen's per-second rates.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.provider.CallLog.Calls;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Parallel lists with one element per row; all must be as long as dates, which sets the row count.
 */
final class LogDetailAdapter extends BaseAdapter {
	List<Long> dates = new ArrayList<Long>();
	List<Integer> callTypes = new ArrayList<Integer>();
	List<String> numbers = new ArrayList<String>();
	List<Long> durations = new ArrayList<Long>();
	/**
	 * Record ids; DeleteRecordClickListener passes the id at a row's position to
	 * SmartDialTW.deleteRecords.
	 */
	List<Integer> contactIds = new ArrayList<Integer>();
	private LayoutInflater inflater;
	private LogDetail detail;
	/**
	 * One Calendar is reused for every row instead of a new one per getView call.
	 */
	private Calendar calendar = Calendar.getInstance();

	public LogDetailAdapter(LogDetail detail, Context context) {
		super();
		this.detail = detail;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.dates.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself; callers read row data from the parallel lists instead.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ListRowHolder holder = null;
		// Local, so a recycled row does not keep the charge of the row it last showed; it stays
		// empty unless an outgoing call has a positive duration.
		String price = "";
		View v = convertView;
		try {
			if (v == null) { //如果v是空的，要建立新的列
				v = this.inflater.inflate(R.layout.recent_calls_list_item, null);
				holder = new ListRowHolder(); //holder代表每一行
				holder.text1 = (TextView)v.findViewById(R.id.tv1);
				holder.text2 = (TextView)v.findViewById(R.id.tv2);
				holder.text3 = (TextView)v.findViewById(R.id.tv3);
				holder.text4 = (TextView)v.findViewById(R.id.tv4);
				holder.image = (ImageView)v.findViewById(R.id.iv1);
				//以View物件作為Key，Tag即物件
				v.setTag(holder);
			} else {
				// 如果convertview（v）不為空
				holder = (ListRowHolder) v.getTag();
			}
			// The icon scales with the font size, e.g. fontSize 20 gives width 45 and height
			// (int)49.5 = 49.
			final int imageWidth = (int) (1 + this.detail.fontSize * 2.2);
			holder.image.setLayoutParams(
				new RelativeLayout.LayoutParams(imageWidth, (int) (imageWidth * 1.1)));

			holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.detail.fontSize + 1);
			holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.detail.fontSize - 5);
			holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.detail.fontSize - 5);
			holder.text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.detail.fontSize - 3);

			holder.text1.setTextColor(this.detail.textColor);
			holder.text2.setTextColor(this.detail.textColor);
			holder.text3.setTextColor(this.detail.textColor);
			holder.text4.setTextColor(this.detail.textColor);

			switch (this.callTypes.get(position)) {
				case Calls.INCOMING_TYPE:
					holder.image.setImageResource(R.drawable.ic_call_log_list_incoming_call);
					break;
				case Calls.OUTGOING_TYPE:
					holder.image.setImageResource(R.drawable.ic_call_log_list_outgoing_call);
					try {
						if (this.durations.get(position) > 0) {
							// A number whose operator differs from detail.operator uses outPerSec,
							// otherwise inPerSec; the charge is the rounded product, e.g. rate 0.1
							// over 125 s gives 12.5, shown as $:13.
							price = (this.detail.operator !=
								SmartDialTW.check_operator(this.numbers.get(position))) ?
									"$:" + Math.round(
										Double.valueOf(this.detail.outPerSec) *
											this.durations.get(position)) :
									"$:" + Math.round(
										Double.valueOf(this.detail.inPerSec) *
											this.durations.get(position));
						}
					} catch (Exception e) {
						// A conversion failure leaves the charge empty but still draws the row.
						e.printStackTrace();
					}
					break;
				case Calls.MISSED_TYPE:
					holder.image.setImageResource(R.drawable.ic_call_log_list_missed_call);
					break;
				default:
					// Other types, such as rejected, get no icon rather than a recycled row's.
					holder.image.setImageDrawable(null);
				}
			this.calendar.setTimeInMillis(this.dates.get(position));
			holder.text1.setText(this.calendar.getTime().toLocaleString());
			// Time relative to now, at minute resolution with abbreviated month names.
			holder.text2.setText(
				DateUtils.getRelativeTimeSpanString(
					this.dates.get(position),
					System.currentTimeMillis(),
					DateUtils.MINUTE_IN_MILLIS,
					DateUtils.FORMAT_ABBREV_MONTH ) + " ");
			holder.text4.setText(price);
			// The duration in seconds is scaled to milliseconds and formatted with the o92 pattern
			// as if it were a time, e.g. 125 s becomes 125000.
			holder.text3.setText(
				DateFormat.format(
					this.detail.getString(R.string.o92),
					1000 * this.durations.get(position))
					);

		} catch (Exception e) {
			// Any failure is printed, and the row is returned partly filled.
			e.printStackTrace();
		}
		return v;
	}
}
