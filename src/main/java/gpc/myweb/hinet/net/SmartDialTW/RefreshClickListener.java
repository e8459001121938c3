package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class RefreshClickListener implements DialogInterface.OnClickListener {

    private SmartDialTW owner;

    RefreshClickListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.refresh();
    }
}
