/*
 * Dialog click handler whose only effect is to set the owning SmartDialTW's dialogShowing back to
 * false, whichever item was pressed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ClearFlagClickListener implements DialogInterface.OnClickListener {
    private SmartDialTW owner;

    ClearFlagClickListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dialogShowing = false;
    }
}
