package gpc.myweb.hinet.net.SmartDialTW;

// forwards the pick to the dialog's listener and closes the dialog
final class PickerDialogCallback implements ColorPickListener {
	private PickerDialog dialog;

	PickerDialogCallback(PickerDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The listener runs before dismiss, while the dialog is still showing.
	 */
	public final void onColorPicked(int color, int selection) {
		dialog.callback.onColorPicked(color, selection);
		dialog.dismiss();
	}
}
