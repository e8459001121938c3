/*
 * On each broadcast it receives, this checks the status_bar preference again. When the preference
 * is on, it posts a notification that opens SmartDialTW when tapped. Nothing happens when it is
 * off; the notification is never removed here.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shows a persistent status bar notification that opens
 * {@link SmartDialTW}, if enabled in the preferences.
 */
public class HippoStartupIntentReceiver extends BroadcastReceiver
{
  private boolean statusBar;

  @Override
  public void onReceive(Context context, Intent intent)
  {
    SharedPreferences mySharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(context);
    statusBar = mySharedPreferences.getBoolean("status_bar", false);
    if (statusBar)
    {
      NotificationManager nm = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      Intent startSR = new Intent(context, SmartDialTW.class);
      // Request code 0 and flags 0 mean the same pending intent is looked up for every broadcast.
      PendingIntent pendingStartSR = PendingIntent.getActivity(context, 0,
          startSR, 0);

      Notification notification = new Notification(R.drawable.icon, null,
          System.currentTimeMillis());
      // Ongoing plus no-clear keeps the entry in the ongoing section, where the user cannot clear
      // it.
      notification.flags |= Notification.FLAG_ONGOING_EVENT;
      notification.flags |= Notification.FLAG_NO_CLEAR;
      notification.setLatestEventInfo(context,
          context.getString(R.string.app_name),
          context.getString(R.string.ex3), pendingStartSR);
      // The fixed id 1894 means a repeated broadcast replaces the existing notification instead of
      // adding another one.
      nm.notify(1894, notification);
    }
  }

}
