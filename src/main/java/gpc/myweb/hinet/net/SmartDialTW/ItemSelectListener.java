/*
 * Handles a pick from choiceItems: records the index and item on SmartDialTW, turns search off,
 * sets updateType to 4, clears the number field, then redisplays and reloads the list.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ItemSelectListener implements DialogInterface.OnClickListener {
    private SmartDialTW owner;

    ItemSelectListener(SmartDialTW instance) {
        owner = instance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        owner.updateType = 4;
        owner.searchActive = false;
        owner.selectedIndex = which;
        owner.selectedChoice = owner.choiceItems[which];
        owner.numberEdit.setText("");
        owner.updateDisplay();
        owner.loadList();

    }
}
