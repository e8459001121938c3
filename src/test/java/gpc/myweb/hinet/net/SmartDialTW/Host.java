package gpc.myweb.hinet.net.SmartDialTW;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog.Calls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PhoneData;
import standin.PhoneProvider;

/**
 * What the phone gives the app: the stand-in contacts and call log, filled from
 * stubs/phone-data.txt, and the permissions the manifest asks for.
 */
final class Host {
	private Host() {
	}

	static void phone() throws Exception {
		Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS",
				"android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG", "android.permission.CALL_PHONE");
		PhoneData.load(app.getContentResolver(), "stubs/phone-data.txt");
	}

	// Runs the main looper until the screen's background work has reported and its progress
	// dialog is gone
	static void settle(SmartDialTW screen) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (screen.loaded && !screen.busy && (screen.progressDialog == null || !screen.progressDialog.isShowing()))
				break;
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// One more call in the stand-in call log
	static void call(String number, int type, long date, long duration) {
		ContentValues call = new ContentValues();
		call.put(Calls.NUMBER, number);
		call.put(Calls.TYPE, type);
		call.put(Calls.DATE, date);
		call.put(Calls.DURATION, duration);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Calls.CONTENT_URI, call);
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// The dialog last shown, once the looper has run what a tap posted
	static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static SmartDialTW launch() throws InterruptedException {
		return launch(Robolectric.buildActivity(SmartDialTW.class));
	}

	// The loading that onCreate starts waits on the screen's lock until the window is up, as on a
	// phone, where the progress dialog is drawn before the loading ends
	static SmartDialTW launch(ActivityController<? extends SmartDialTW> controller) throws InterruptedException {
		synchronized (controller.get().lock) {
			controller.setup();
		}
		settle(controller.get());
		return controller.get();
	}
}
