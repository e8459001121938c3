package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class RemoveBlackEntryListener implements DialogInterface.OnClickListener {

    private SmartDialTW owner;

    RemoveBlackEntryListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is used as an index into lockedNumbers, so the dialog items must be in that list's
        // order. The list is saved before refresh runs.
        owner.lockedNumbers.remove(which);
        owner.saveLists();
        owner.resultList.invalidateViews();

        owner.refresh();
    }
}
