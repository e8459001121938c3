package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

/**
 * Files currentEntry or alternateEntry into exactly one of primaryList or secondaryList, as chosen
 * by the dialog item.
 */
final class ListChoiceListener implements DialogInterface.OnClickListener {
    private SmartDialTW owner;

    ListChoiceListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Both entries are first removed from both lists, so a chosen entry cannot sit in both.
        // Item 4 only removes them.
        owner.primaryList.remove(owner.alternateEntry);
        owner.secondaryList.remove(owner.alternateEntry);
        owner.primaryList.remove(owner.currentEntry);
        owner.secondaryList.remove(owner.currentEntry);
        // Items 0 and 1 file currentEntry, items 2 and 3 file alternateEntry, into primary and
        // secondary in turn. Saving and redrawing happen only when an entry is added, except for
        // item 4.
        switch (arg1) {
            case 0:
                if (!owner.primaryList.contains(owner.currentEntry)) {
                    owner.primaryList.add(owner.currentEntry);
                    owner.saveLists();
                    owner.listView.invalidateViews();
                }
                break;
            case 1:
                if (!owner.secondaryList.contains(owner.currentEntry)) {
                    owner.secondaryList.add(owner.currentEntry);
                    owner.saveLists();
                    owner.listView.invalidateViews();
                }
                break;
            case 2:
                if (!owner.primaryList.contains(owner.alternateEntry)) {
                    owner.primaryList.add(owner.alternateEntry);
                    owner.saveLists();
                    owner.listView.invalidateViews();
                }
                break;
            case 3:
                if (!owner.secondaryList.contains(owner.alternateEntry)) {
                    owner.secondaryList.add(owner.alternateEntry);
                    owner.saveLists();
                    owner.listView.invalidateViews();
                }
                break;
            case 4:
                owner.saveLists();
                owner.listView.invalidateViews();
                break;
        }
    }
}
