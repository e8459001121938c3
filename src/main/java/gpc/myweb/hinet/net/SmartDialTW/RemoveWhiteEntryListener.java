package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class RemoveWhiteEntryListener implements DialogInterface.OnClickListener {

    private SmartDialTW owner;

    RemoveWhiteEntryListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is used as an index into safeNumbers, so the dialog items must be in that list's
        // order. The list is saved before reloadAll runs.
        owner.safeNumbers.remove(which);
        owner.saveLists();
        owner.resultList.invalidateViews();

        owner.reloadAll();
    }
}
