/*
 * Takes the time chosen in the second block-time picker, stores it in blockTime2 as minutes since
 * midnight, rewrites that preference's summary and saves all settings.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class BlockTime2SetListener implements	TimePickerDialog.OnTimeSetListener {

    private Preferences owner;

    BlockTime2SetListener(Preferences instance) {
        owner = instance;
    }

    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // For example 7:05 gives 7 * 60 + 5 = 425.
        owner.blockTime2 = hour * 60 + minute;
        owner.blockTime2Preference.setSummary(owner.getString(R.string.oY6m) + " " + String.format("%d:%02d", hour, minute));
        owner.saveSettings();
    }
}
