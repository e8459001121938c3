/*
 * Opens a PickerDialog seeded with the current textB colour and selection 1;
 * Preferences.onColorPicked then stores the picked colour in textB and saves.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class FirstTextClickListener implements Preference.OnPreferenceClickListener {
    private Preferences owner;

    FirstTextClickListener(Preferences instance) {
        owner = instance;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        new PickerDialog(owner, owner,
                         SmartDialTW.textB, 1).show();
        return true;
    }
}
