/*
 * Looks up a list row's four text views, call icon, pad layout and action image by id once, so
 * callers fill the row through these fields; setLayout sizes the action image.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OldViewHolder {
    TextView text1, text2, text3, text4;
    ImageView callIcon;
    LinearLayout listPad;
    ImageView actionImage;

    public OldViewHolder(View v) {

        text1 = (TextView) v.findViewById(R.id.str1);
        text2 = (TextView) v.findViewById(R.id.str2);
        text3 = (TextView) v.findViewById(R.id.str3);
        text4 = (TextView) v.findViewById(R.id.str4);
        callIcon = (ImageView) v.findViewById(R.id.call_icon);
        listPad = (LinearLayout) v.findViewById(R.id.list_pad);
        actionImage = (ImageView) v.findViewById(R.id.aImageButton01);
    }

    public void setLayout(int w) {
        // Height is w * 1.1 truncated, e.g. w = 50 gives 50 by 55; the params are LinearLayout's,
        // so the image's parent must be a LinearLayout.
        actionImage.setLayoutParams(new LinearLayout.LayoutParams(w, (int) (w * 1.1)));
    }
}
