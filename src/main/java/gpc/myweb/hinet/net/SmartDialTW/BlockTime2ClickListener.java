/*
 * A click asks the owning Preferences to show DIALOG_TIME2, which its onCreateDialog turns into
 * the second block-time picker.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class BlockTime2ClickListener implements Preference.OnPreferenceClickListener {

    private Preferences owner;

    BlockTime2ClickListener(Preferences instance) {
        owner = instance;
    }

    /**
     * Returning true consumes the click.
     */
    public final boolean onPreferenceClick(Preference preference) {
        owner.showDialog(Preferences.DIALOG_TIME2);
        return true;
    }
}
