package gpc.myweb.hinet.net.SmartDialTW;

import android.content.Context;
import android.os.Vibrator;

final class VibrateThread extends Thread {
	private SmartDialTW owner;

	VibrateThread(SmartDialTW att) {
		owner = att;
	}

	/**
	 * Waits vibrateDuration ms, then vibrates for a length set by vibrateMode. With 300, modes 0
	 * to 3 give 200, 300, 500 and 900 ms. Unknown modes do not vibrate.
	 */
	public final void run() {
		try {
			sleep(owner.vibrateDuration);
			Vibrator vv = (Vibrator) owner
					.getSystemService(Context.VIBRATOR_SERVICE);

			if (owner.vibrateMode.equals("0"))
				vv.vibrate(owner.vibrateDuration / 3 << 1);

			if (owner.vibrateMode.equals("1"))
				vv.vibrate(owner.vibrateDuration);

			if (owner.vibrateMode.equals("2"))
				vv.vibrate(owner.vibrateDuration / 3 * 5);

			if (owner.vibrateMode.equals("3"))
				vv.vibrate(owner.vibrateDuration * 3);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
