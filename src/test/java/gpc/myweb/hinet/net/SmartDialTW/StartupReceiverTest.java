/*
 * Checks two receivers declared in the manifest. A boot broadcast, run to completion by idling the
 * main looper, must post notification 1894 only once the status_bar preference is true, and then
 * as an ongoing, uncleared shortcut that opens SmartDialTW. A package-replaced intent for this
 * package must resolve to UpdateReceiver alone.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HippoStartupIntentReceiver after boot, and UpdateReceiver's registration. */
@RunWith(RobolectricTestRunner.class)
public class StartupReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Notification bootAndFind() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcast receivers run on the main looper, which Robolectric pauses, so without idling
		// the notification would not exist yet.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1894);
	}

	@Test
	public void bootPostsTheOngoingShortcutOnlyWhenSet() {
		// The null check has to come first, since a notification posted by a later boot would
		// still be found here.
		assertNull(bootAndFind());
		// commit writes synchronously, so the receiver sees the value on the next boot.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("status_bar", true).commit();
		Notification shortcut = bootAndFind();
		assertTrue((shortcut.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertTrue((shortcut.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals(SmartDialTW.class.getName(),
				shadowOf(shortcut.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void updateReceiverHearsItsOwnPackageReplaced() {
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:gpc.myweb.hinet.net.SmartDialTW"));
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(replaced, 0);
		assertEquals(1, receivers.size());
		assertEquals(UpdateReceiver.class.getName(), receivers.get(0).activityInfo.name);
	}
}
