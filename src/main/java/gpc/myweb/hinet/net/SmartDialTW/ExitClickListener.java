/*
 * A click ends the Preferences screen with result code 8, which a caller that started it for a
 * result receives.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class ExitClickListener implements Preference.OnPreferenceClickListener {
    private Preferences owner;

    ExitClickListener(Preferences instance) {
        owner = instance;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        owner.setResult(8);
        owner.finish();
        return true;
    }
}
