package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class SecondTextClickListener implements Preference.OnPreferenceClickListener {
    private Preferences owner;

    SecondTextClickListener(Preferences instance) {
        owner = instance;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new PickerDialog(owner, owner,
                         SmartDialTW.textC, 2).show();
        return true;
    }
}
