package gpc.myweb.hinet.net.SmartDialTW;

import android.preference.Preference;

final class InPerSecValidator implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference arg0, Object arg1) {
        boolean w = false;
        try {
            Double.valueOf(arg1.toString());
            w = true;
        } catch (Exception e) {

        }
        return w;
    }
}
