package gpc.myweb.hinet.net.SmartDialTW;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

/**
 * Turns sensor readings into mService1 fields and then calls updateStatus.
 */
final class OrientationSensorListener implements SensorEventListener {

	private mService1 service;

	OrientationSensorListener(mService1 mService) {
		service = mService;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			Log.i("gpc", String.valueOf(event.values[0]) + " " + String.valueOf(event.values[1]) + " " + String.valueOf(event.values[2]));
			break;
		// Values are azimuth, pitch and roll in degrees. The azimuth tests come first, so a pose
		// matching them is 10 whatever its pitch.
		case Sensor.TYPE_ORIENTATION:
			// classify the device pose from azimuth, pitch and roll
			if (event.values[0] <= 120 && event.values[0] >= 10 && event.values[2] <= 80 && event.values[2] >= 10)
				service.currentState = 10;
			else if (event.values[0] <= 350 && event.values[0] >= 270 && ((event.values[2] <= -20 && event.values[2] >= -70) || (event.values[2] <= 80 && event.values[2] >= 60)))
				service.currentState = 10;
			else if (event.values[0] <= 190 && event.values[0] >= 120 && event.values[2] <= -40 && event.values[2] >= -90)
				service.currentState = 10;
			else if (event.values[1] < -150 || event.values[1] > 150) {
				// Past ±150 pitch, state 1 is set only when roll is within ±40. Otherwise
				// currentState keeps its old value.
				if (event.values[2] < 40 && event.values[2] > -40)
					service.currentState = 1;
			} else if (event.values[1] <= -125 || event.values[1] >= 125)
				service.currentState = 2;
			else if (event.values[1] <= -40 && event.values[1] >= -75)
				service.currentState = 9;
			else if (event.values[1] <= 10 && event.values[1] >= -10 && event.values[2] <= 10 && event.values[2] >= -10)
				service.currentState = 4;
			else if (event.values[1] <= -75 && event.values[1] >= -105)
				service.currentState = 8;
			else if (event.values[1] <= 105 && event.values[1] >= 75)
				service.currentState = 10;
			else
				service.currentState = 3;
			// Runs on every orientation event, even when the state is unchanged.
			mService1.updateStatus(service, false);

			break;

		case Sensor.TYPE_LIGHT:
			// Below 12 lux counts as dark (0). updateStatus runs only when this differs from
			// lastSensorState, which this listener never sets.
			if (event.values[0] < 12) {
				service.sensorState = 0;
			} else {
				service.sensorState = 1;
			}
			if (service.lastSensorState != service.sensorState) {
				mService1.updateStatus(service, false);
			}
			break;
		case Sensor.TYPE_PROXIMITY:
			// A reading of 0.0 counts as near and gives callState 1. updateStatus(true) runs on every
			// event.
			if (event.values[0] == 0.0) {
				service.callState = 1;
			} else {
				service.callState = 0;
			}
			mService1.updateStatus(service, true);
			break;
		default:
			break;
		}

	}

}
