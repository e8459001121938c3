/*
 * Broadcast receiver owned by Preferences that turns a "status" int extra into a title for its
 * statusPreference and stamps the summary with the current local time. Preferences registers it
 * for the "test" action in onResume and unregisters it in onPause, so updates arrive only while
 * that screen is resumed. Codes 1, 4, 5, 7, 8 and 9 pick the strings s1, s2, s3, s4, s6 and s5; 20
 * logs a line and sets a literal title; any other code changes nothing.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class ServiceStatusReceiver extends BroadcastReceiver {
    private Preferences preferences;

    public ServiceStatusReceiver(Preferences preferences) {
        super();
        this.preferences = preferences;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle b = intent.getExtras();

            // An absent extra reads as 0, which matches no case; a broadcast with no extras makes
            // b null and the resulting exception is only printed.
            int status = b.getInt("status");

            // Taken once per broadcast; toLocaleString formats it in the device's locale.
            Calendar cal = Calendar.getInstance();

            switch (status) {
                case 1:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s1));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 4:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s2));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 5:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s3));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 7:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s4));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 8:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s6));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 9:
                    preferences.statusPreference.setTitle(preferences
                                                          .getString(R.string.s5));
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
                case 20:

                    Log.i("gpc", "POKER FACE");

                    preferences.statusPreference.setTitle("Poker Face");
                    preferences.statusPreference.setSummary(cal.getTime()
                                                            .toLocaleString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
