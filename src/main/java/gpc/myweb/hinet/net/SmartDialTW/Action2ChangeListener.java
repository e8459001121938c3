/*
 * Stores each new value of the second action preference in the owning Preferences' action2, then
 * rebuilds its summaries; returning true lets the preference keep the value.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class Action2ChangeListener implements Preference.OnPreferenceChangeListener {

    private Preferences owner;

    Action2ChangeListener(Preferences instance) {
        owner = instance;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        owner.action2 = (String) newValue;
        owner.updateSummaries();
        return true;
    }
}
