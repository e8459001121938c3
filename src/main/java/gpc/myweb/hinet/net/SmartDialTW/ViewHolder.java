/*
 * Looks up a contact row's text views, call icon, pad layout and QuickContactBadge once by id,
 * then forwards colour, image, size and contact lookup calls to the badge. setListener decides
 * whether the badge finds its contact by email or by phone and attaches the touch listener.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

public class ViewHolder {
    private Context context;
    TextView text1, text2, text3, text4;
    ImageView callIcon;
    LinearLayout listPad;
    private QuickContactBadge contactBadge;

    public ViewHolder(View v, Context context) {
        this.context = context;
        text1 = (TextView) v.findViewById(R.id.str1);
        text2 = (TextView) v.findViewById(R.id.str2);
        text3 = (TextView) v.findViewById(R.id.str3);
        text4 = (TextView) v.findViewById(R.id.str4);
        callIcon = (ImageView) v.findViewById(R.id.call_icon);
        listPad = (LinearLayout) v.findViewById(R.id.list_pad);
        contactBadge = (QuickContactBadge) v.findViewById(R.id.badge);

    }

    public void setBackgroundColor(int i) {
        contactBadge.setBackgroundColor(i);
    }

    public void setImageBitmap(Bitmap b) {
        contactBadge.setImageBitmap(b);
    }

    public void setImageResource(int i) {
        contactBadge.setImageResource(i);
    }

    public void setLayout(int w) {
        // Height is w * 1.1 truncated, e.g. w = 40 gives 40 by 44; the badge's parent must be a
        // LinearLayout for these params.
        contactBadge.setLayoutParams(new LinearLayout.LayoutParams(w, (int) (w * 1.1)));
    }

    public void setListener(String data, String s, View.OnTouchListener listener) {
        // data equal to the no_phone string means the row has no number, so s is used as an email
        // after trimming and cutting from the first "\n(" on, e.g. "name\n(x)" gives "name".
        if (data.equals(context.getString(R.string.no_phone))) {
            String email;
            s = s.trim();
            email = (s.indexOf("\n(") >= 0) ? s.substring(0, s.indexOf("\n(")) : s;
            contactBadge.assignContactFromEmail(email, true);

        } else {
            contactBadge.assignContactFromPhone(data, true);
        }
        contactBadge.setOnTouchListener(listener);
    }
}
