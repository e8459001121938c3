/*
 * Settings screen that loads its preferences from an XML resource and keeps two flip actions, two
 * block times and the two text colours in fields, writing colours and times to the default shared
 * preferences through saveSettings. The small listener classes in this package write into its
 * package-private fields and call updateSummaries or saveSettings, and onCreateDialog builds the
 * two time pickers they request. While resumed it keeps mService1 started and receives "test"
 * broadcasts through ServiceStatusReceiver, which rewrites statusPreference; onPause stops the
 * service and unregisters the receiver.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Locale;

public class Preferences extends PreferenceActivity implements	ColorPickListener {
    /**
     * Ids passed to showDialog by the block-time click listeners and matched in onCreateDialog.
     */
    static final int DIALOG_TIME1 = 1;
    static final int DIALOG_TIME2 = 2;
    /**
     * Made once with the activity; registered in each onResume and unregistered in each onPause,
     * so the calls stay paired.
     */
    private ServiceStatusReceiver serviceReceiver = new ServiceStatusReceiver(this);
    private Context context;
    private TelephonyManager telephonyManager;
    private String[] actionEntries;
    /**
     * Package-private so the time-set listeners can rewrite these summaries and
     * ServiceStatusReceiver can rewrite statusPreference.
     */
    Preference blockTime1Preference;
    Preference blockTime2Preference;
    Preference statusPreference;
    private Preference flipAPreference, flipBPreference;
    private Preference action1Preference, action2Preference;
    /**
     * Action codes as strings such as "1" or "5", read in onCreate, replaced by the change
     * listeners and turned into summary text by updateSummaries.
     */
    String action1, action2;
    /**
     * Minutes since midnight; onCreate replaces these starting values with stored ones, defaulting
     * to 0 (0:00) and 480 (8:00).
     */
    int blockTime1 = 0;
    int blockTime2 = 8;
    /**
     * Each callback is made once per activity and reused whenever onCreateDialog builds its
     * picker.
     */
    private TimePickerDialog.OnTimeSetListener blockTime1Listener =
        new BlockTime1SetListener(this);

    private TimePickerDialog.OnTimeSetListener blockTime2Listener =
        new BlockTime2SetListener(this);

    public Preferences() {
        this.context = Preferences.this;
    }

    /**
     * The "val1" intent extra; 2 selects the title and disabled link branch in onCreate, any other
     * value the donation check.
     */
    private int startMode = 0;

    /**
     * Writes the two colours and fix_app_ver from SmartDialTW's statics plus both block times;
     * commit writes synchronously on the caller's thread. Action codes are not written here, since
     * the action preferences keep their own value once their change listeners return true.
     */
    final void saveSettings() {
        SharedPreferences.Editor editor = PreferenceManager
                                          .getDefaultSharedPreferences(this).edit();
        editor.putInt("textB", SmartDialTW.textB);
        editor.putInt("textC", SmartDialTW.textC);
        editor.putInt("fix_app_ver", SmartDialTW.fix_app_ver);
        editor.putInt("block_time1", blockTime1);
        editor.putInt("block_time2", blockTime2);
        editor.commit();
    }

    /**
     * Needs onCreate to have set actionEntries, both flip preferences and both codes. Codes map to
     * entries out of order: "1" to 0, "2" to 1, "6" to 2, "5" to 3, "4" to 4, "7" to 5, "8" to 6;
     * e.g. action2 "5" shows the Fo2m text plus actionEntries[3]. Any other code leaves that
     * summary as it was.
     */
    final void updateSummaries() {
        if (action1.equals("1"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[0]);
        else if (action1.equals("2"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[1]);
        else if (action1.equals("5"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[3]);
        else if (action1.equals("4"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[4]);
        else if (action1.equals("6"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[2]);
        else if (action1.equals("7"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[5]);
        else if (action1.equals("8"))
            flipAPreference.setSummary(getString(R.string.Fo1m)
                                       + actionEntries[6]);

        if (action2.equals("1"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[0]);
        else if (action2.equals("2"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[1]);
        else if (action2.equals("5"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[3]);
        else if (action2.equals("4"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[4]);
        else if (action2.equals("6"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[2]);
        else if (action2.equals("7"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[5]);
        else if (action2.equals("8"))
            flipBPreference.setSummary(getString(R.string.Fo2m)
                                       + actionEntries[6]);
    }

    @Override
    public final void onColorPicked(int color, int selection) {
        switch (selection) {
            case 1:
                SmartDialTW.textB = color;
                break;
            case 2:
                SmartDialTW.textC = color;
                break;
        }
        saveSettings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State is read before the XML preferences are added, so the summaries built below have
        // values; defaults are actions "1" and "5" and block times 0:00 and 8:00.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        action1 = sp.getString("do_action1", "1");
        action2 = sp.getString("do_action2", "5");
        blockTime1 = sp.getInt("block_time1", 0);
        blockTime2 = sp.getInt("block_time2", 8 * 60);

        // The order of this array must match the index mapping in updateSummaries.
        actionEntries = getResources().getStringArray(R.array.entries_list_preference9);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        if (SmartDialTW.full_screen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (SmartDialTW.auto_rotation)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        startMode = getIntent().getIntExtra("val1", 0);

        // findPreference returns null for a key this resource lacks, and the listener and summary
        // calls below would then throw.
        addPreferencesFromResource(R.xml.preferences_sp);

        statusPreference = findPreference("f4");

        flipAPreference = findPreference("flipA");
        flipBPreference = findPreference("flipB");
        action1Preference = findPreference("do_action1");
        action2Preference = findPreference("do_action2");
        blockTime1Preference = findPreference("block_time1");
        blockTime1Preference.setOnPreferenceClickListener(new BlockTime1ClickListener(this));
        blockTime2Preference = findPreference("block_time2");
        blockTime2Preference.setOnPreferenceClickListener(new BlockTime2ClickListener(this));

        // Shown as hours:minutes, e.g. 485 shows 8:05.
        blockTime1Preference.setSummary(getString(R.string.oY5m) + " " +
                                        String.format("%d:%02d", blockTime1 / 60, blockTime1 % 60));
        blockTime2Preference.setSummary(getString(R.string.oY6m) + " " +
                                        String.format("%d:%02d", blockTime2 / 60, blockTime2 % 60));

        Preference t1Preference = findPreference("colorS1");
        Preference t2Preference = findPreference("colorS2");

        Preference d1Preference = findPreference("d1");
        Preference d3Preference = findPreference("d3");
        Preference d0Preference = findPreference("d0");

        Preference inPerSecPreference = findPreference("inpersec");
        Preference outPerSecPreference = findPreference("outpersec");

        action1Preference.setOnPreferenceChangeListener(new Action1ChangeListener(this));
        action2Preference.setOnPreferenceChangeListener(new Action2ChangeListener(this));
        inPerSecPreference.setOnPreferenceChangeListener(new InPerSecValidator());
        outPerSecPreference.setOnPreferenceChangeListener(new OutPerSecValidator());

        d3Preference.setSummary("IMEI: " + telephonyManager.getDeviceId());

        Locale currentLocale = Locale.getDefault();
        Uri pkg_SmartDialTW;

        // startMode 2 sets the ab_all title and disables d3; otherwise isDonationInstalled
        // decides: 0 or less gives the app_name2 title, 1 re-enables d3 with the donation_old
        // texts, and above 1 keeps d3 disabled, showing donation_fail only when isDonation is
        // false.
        if (startMode == 2) {
            d1Preference.setTitle(getString(R.string.app_name) + " "
                                  + getString(R.string.ab_all));

            d3Preference.setEnabled(false);
        } else {
            int d = SmartDialTW.isDonationInstalled(context);
            if (d > 0) {
                d1Preference.setTitle(getString(R.string.app_name) + " "
                                      + getString(R.string.donation_edition));
                d3Preference.setEnabled(false);

                if (d == 1) {
                    d3Preference.setTitle(R.string.donation_old);
                    d3Preference.setSummary(R.string.donation_old2);
                    d3Preference.setEnabled(true);
                } else {
                    if (!SmartDialTW.isDonation)
                        d3Preference.setSummary(R.string.donation_fail);
                }

            } else
                d1Preference.setTitle(getString(R.string.app_name2));
        }

        // A locale whose name contains "tw", such as zh_TW, links d3 to a web page; any other
        // locale links it to a market search.
        if (currentLocale.toString().toLowerCase().contains("tw"))
            pkg_SmartDialTW = Uri
                              .parse("http://www.smartdial.example/index_sd.html");
        else
            pkg_SmartDialTW = Uri
                              .parse("market://search?q=pname:gpc.myweb.hinet.net.SmartDialTWDonationKey");

        d3Preference.setIntent(new Intent(Intent.ACTION_VIEW, pkg_SmartDialTW));

        t1Preference.setOnPreferenceClickListener(new FirstTextClickListener(this));
        t2Preference.setOnPreferenceClickListener(new SecondTextClickListener(this));
        d0Preference.setOnPreferenceClickListener(new ExitClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DIALOG_TIME1:
                dialog = new TimePickerDialog(this, blockTime1Listener, blockTime1 / 60, blockTime1 % 60, true);
                break;
            case DIALOG_TIME2:
                dialog = new TimePickerDialog(this, blockTime2Listener, blockTime2 / 60, blockTime2 % 60, true);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPause() {
        try {
            // Failures stopping the service are only printed, so the receiver is still
            // unregistered.
            stopService(new Intent(this, mService1.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (serviceReceiver != null) unregisterReceiver(serviceReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Each resume rebuilds both flip summaries, restarts the service and registers the
        // receiver, undoing what onPause did.
        updateSummaries();
        try {
            Intent intent = new Intent(this, mService1.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listens for the "test" action, whose "status" extra ServiceStatusReceiver turns
        // into the status title.
        registerReceiver(serviceReceiver, new IntentFilter("test"));
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
