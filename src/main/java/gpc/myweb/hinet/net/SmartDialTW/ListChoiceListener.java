/*
 * Dialog handler that moves currentEntry or alternateEntry between the owning SmartDialTW's locked
 * and safe lists, then saves the lists and redraws resultList.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

/**
 * Files currentEntry or alternateEntry into exactly one of lockedNumbers or safeNumbers, as chosen
 * by the dialog item.
 */
final class ListChoiceListener implements DialogInterface.OnClickListener {
    private SmartDialTW owner;

    ListChoiceListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both entries are taken out of both lists first, so the chosen list is the only one left
        // holding the entry.
        owner.lockedNumbers.remove(owner.alternateEntry);
        owner.safeNumbers.remove(owner.alternateEntry);
        owner.lockedNumbers.remove(owner.currentEntry);
        owner.safeNumbers.remove(owner.currentEntry);
        // Items 0 and 1 file currentEntry as locked or safe, 2 and 3 do the same for
        // alternateEntry, and 4 saves the removals, leaving both entries in neither list; any
        // other index leaves the removals unsaved.
        switch (which) {
            case 0:
                // If the entry is still present after the removals above, the add, the save and
                // the redraw are all skipped.
                if (!owner.lockedNumbers.contains(owner.currentEntry)) {
                    owner.lockedNumbers.add(owner.currentEntry);
                    owner.saveLists();
                    owner.resultList.invalidateViews();
                }
                break;
            case 1:
                if (!owner.safeNumbers.contains(owner.currentEntry)) {
                    owner.safeNumbers.add(owner.currentEntry);
                    owner.saveLists();
                    owner.resultList.invalidateViews();
                }
                break;
            case 2:
                if (!owner.lockedNumbers.contains(owner.alternateEntry)) {
                    owner.lockedNumbers.add(owner.alternateEntry);
                    owner.saveLists();
                    owner.resultList.invalidateViews();
                }
                break;
            case 3:
                if (!owner.safeNumbers.contains(owner.alternateEntry)) {
                    owner.safeNumbers.add(owner.alternateEntry);
                    owner.saveLists();
                    owner.resultList.invalidateViews();
                }
                break;
            case 4:
                owner.saveLists();
                owner.resultList.invalidateViews();
                break;
        }
    }
}
