/*
 * Takes the time chosen in the first block-time picker, stores it in blockTime1 as minutes since
 * midnight, rewrites that preference's summary and saves all settings.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class BlockTime1SetListener implements TimePickerDialog.OnTimeSetListener {
    private Preferences owner;

    BlockTime1SetListener(Preferences instance) {
        owner = instance;
    }

    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // For example 22:30 gives 22 * 60 + 30 = 1350.
        owner.blockTime1 = hour * 60 + minute;
        owner.blockTime1Preference.setSummary(owner.getString(R.string.oY5m) + " " + String.format("%d:%02d", hour, minute));
        owner.saveSettings();
    }
}
