/*
 * Accepts a new preference value only if its text parses as a double; returning false rejects the
 * change so nothing is stored.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class OutPerSecValidator implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // A null value also ends in the catch and is rejected.
            Double.valueOf(newValue.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
