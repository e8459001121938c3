/*
 * Broadcast receiver whose onReceive ignores every broadcast it gets.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context1, Intent intent1) {
	}
	
}
