/*
 * Runs a data reload off the UI thread. Under the owner's lock it loads contacts the first time,
 * then reloads data and rebuilds the results. It marks the owner busy during the work.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.os.Message;

final class BackgroundTaskThread extends Thread {
	
    // 定義物件
    private SmartDialTW		owner;
    private int				what;
    
    BackgroundTaskThread(SmartDialTW smartDialTW, int what) {
    	this.owner = smartDialTW;
    	this.what = what;
    } // BackgroundTaskThread
	
    @Override
	public final void run() {
		try {
			synchronized (owner.lock) {
				owner.busy = true;
				if (!owner.contactsLoaded) owner.loadContacts();
				owner.loadData(true);
				owner.updateResults();
			} // sync
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This sits in finally, so a failed load still clears busy, posts the given message
			// code to the handler and, for codes 9, 8 and 1, dismisses the progress dialog.
			owner.busy = false;
			Message message = owner.handler.obtainMessage(what);
			owner.handler.sendMessage(message);
			if (what == 9 || what == 8 || what == 1) owner.progressDialog.dismiss();
		} // try
	} // run

} // class BackgroundTaskThread
