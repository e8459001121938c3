/*
 * Background thread that waits vibrateDuration milliseconds, then vibrates for a length chosen by
 * the owner's vibrateMode; exceptions are printed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.os.Vibrator;

final class VibrateThread extends Thread {
	private SmartDialTW owner;

	VibrateThread(SmartDialTW owner) {
		this.owner = owner;
	}

	public final void run() {
		try {
			sleep(owner.vibrateDuration);
			Vibrator vibrator = (Vibrator) owner
					.getSystemService(Context.VIBRATOR_SERVICE);

			// Modes "0" to "3" give 2/3, 1, 5/3 and 3 times vibrateDuration, dividing first: 100
			// ms gives 66, 100, 165 and 300. Any other mode vibrates nothing.
			if (owner.vibrateMode.equals("0"))
				vibrator.vibrate(owner.vibrateDuration / 3 * 2);

			if (owner.vibrateMode.equals("1"))
				vibrator.vibrate(owner.vibrateDuration);

			if (owner.vibrateMode.equals("2"))
				vibrator.vibrate(owner.vibrateDuration / 3 * 5);

			if (owner.vibrateMode.equals("3"))
				vibrator.vibrate(owner.vibrateDuration * 3);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
