package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {

    private SmartDialTW owner;

    ReloadClickListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.reloadAll();
    }
}
