/*
 * Shows a color wheel in a padded, centered vertical layout titled with the ex4 string. The wheel
 * reports picks to a PickerDialogCallback, which forwards the color and selection to the callback
 * given here and then dismisses the dialog.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

public final class PickerDialog extends Dialog {
	final ColorPickListener callback;
	private final int initialColor;
	/**
	 * Static, so the last dialog constructed sets it for every instance.
	 */
	static int selection = 0;

	public PickerDialog(Context context, ColorPickListener callback, int initialColor, int selection) {
		super(context);
		// The constructor overwrites the shared static field; initialColor is kept for the wheel
		// built in onCreate.
		PickerDialog.selection = selection;
		this.callback = callback;
		this.initialColor = initialColor;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PickerDialogCallback callback2 = new PickerDialogCallback(this);
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(10, 10, 10, 10);
		ColorWheelView v = new ColorWheelView(getContext(), callback2, initialColor);
		ll.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(ll);
		setTitle(getContext().getString(R.string.ex4));
	}
}
