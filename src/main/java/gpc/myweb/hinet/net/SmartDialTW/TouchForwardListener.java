/*
 * Passes every touch on the view to the owner's gesture detector and returns the detector's
 * result. The touch is consumed only when the detector handles it.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {
	
    // 定義物件
    private SmartDialTW		owner;
	
	TouchForwardListener(SmartDialTW smartDialTW) {
		this.owner = smartDialTW;
	} // TouchForwardListener
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	} // onTouch

} // class TouchForwardListener
