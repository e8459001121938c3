/*
 * Gesture callbacks that turn horizontal flings into cyclic page changes, and vertical scrolls or
 * taps into keypad visibility changes, by reading and writing the owner's fields directly.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	private SmartDialTW owner;
	private int minSwipeDistance = 80;
	private int maxVerticalDrift = 80;
	private int minFlingVelocity = 140;
	SwipeGestureListener(SmartDialTW owner) {
		this.owner = owner;
	}
	public final boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}
	/**
	 * A fling counts only with vertical drift of at most 80, horizontal travel over 80 and speed
	 * over 140; the method always returns false and discards any exception.
	 */
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			if ( Math.abs(e1.getY() - e2.getY()) > maxVerticalDrift ) {
				return false;
			}
			if ( (e1.getX() - e2.getX()) > minSwipeDistance && Math.abs(velocityX) > minFlingVelocity ) {
				// For currentPage 1, 2 and 3 this gives 3, 1 and 2, so a leftward swipe steps back
				// in a cycle; the rightward case below gives 2, 3 and 1.
				owner.switchPage(((owner.currentPage + 1) % 3) + 1, 1);
			} else {
				if ( (e2.getX() - e1.getX()) > minSwipeDistance && Math.abs(velocityX) > minFlingVelocity ) {
					owner.switchPage((owner.currentPage % 3) + 1, 2);
				}
			}
		} catch ( Exception e ) {

		}
		return false;
	}
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// The keypad hides only while shown, with auto-hide on, a list that has rows and a
		// vertical step over 40.
		if ( owner.keypadShown && Math.abs(distanceY) > 40 && owner.autoHideKeypad && owner.resultList.getCount() > 0 ) {
			owner.keypadShown = false;
			owner.updateKeypad(true);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if ( owner.displayMode >= 5 && owner.logEnabled ) {
			// a tap near the left edge flags the log for refresh
			int edge = (int) (owner.itemWidth * 2.2 + 2.0) + 7;
			if ( e.getX() < edge ) {
				owner.logTapped = true;
				SmartDialTW.log_refresh = true;
			}
		}
		return super.onSingleTapConfirmed(e);
	}
	public final boolean onSingleTapUp(MotionEvent e) {
		// With no results and the number field gone, a tap brings the keypad back.
		if ( owner.resultList.getCount() == 0 && owner.numberEdit.getVisibility() == View.GONE ) {
			if ( !owner.keypadShown ) {
				owner.keypadShown = true;
				owner.updateKeypad(true);
			}
		}
		return super.onSingleTapUp(e);
	}
}
