/*
 * Groups four text views and one image view of a list row.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.widget.ImageView;
import android.widget.TextView;

final class ListRowHolder {
	TextView text1, text2, text3, text4;
	ImageView image;
}
