package gpc.myweb.hinet.net.SmartDialTW;

/**
 * Receives the ARGB color chosen in ColorWheelView together with PickerDialog.selection.
 */
public interface ColorPickListener {
	void onColorPicked(int pickedColor, int selection);
}
