/*
 * Stores the chosen dialog index, as a string, in the owner's choiceIndex and starts background
 * task 9. Per BackgroundTaskThread, code 9 also dismisses the progress dialog when the task ends.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.content.DialogInterface;

final class ChoiceIndexClickListener implements DialogInterface.OnClickListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	ChoiceIndexClickListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // ChoiceIndexClickListener
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		owner.choiceIndex = String.valueOf(whichButton);
		owner.runBackgroundTask(9);
	} // onClick
	
} // class ChoiceIndexClickListener
