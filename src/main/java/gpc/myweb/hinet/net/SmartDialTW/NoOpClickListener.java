package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

/**
 * Dialog click handler that ignores every click, whichever item is pressed.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
