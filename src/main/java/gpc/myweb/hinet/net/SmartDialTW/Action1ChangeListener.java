/*
 * Stores each new value of the first action preference in the owning Preferences' action1, then
 * rebuilds its summaries; returning true lets the preference keep the value.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class Action1ChangeListener implements Preference.OnPreferenceChangeListener {
    private Preferences owner;

    Action1ChangeListener(Preferences instance) {
        owner = instance;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        owner.action1 = (String) newValue;
        owner.updateSummaries();
        return true;
    }
}
