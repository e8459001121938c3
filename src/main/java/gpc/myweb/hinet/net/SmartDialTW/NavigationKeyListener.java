/*
 * When up or down is pressed while the owner awaits key navigation and results are shown, moves
 * focus into a non-empty result list. It also clears awaitingKeyNavigation, so this happens only
 * once. It returns false, so the key still goes on to normal handling.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.KeyEvent;
import android.view.View;

final class NavigationKeyListener implements View.OnKeyListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	NavigationKeyListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // NavigationKeyListener
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) && owner.awaitingKeyNavigation && owner.resultsShown) {
			if (owner.resultList.getCount() > 0) {
				owner.awaitingKeyNavigation = false;
				owner.focusList(true);
			} // if
		} // if
		return false;
	} // onKey
	
} // class NavigationKeyListener
