/*
 * Runs a background check that fetches a text reply from a server when the network is available
 * and parses it against the device id. A header reply must contain the device id. A matched id, or
 * a reply starting with "Y", stores serverCode, saves settings and refreshes the status. Replies
 * starting with "X" or "Z", and a missing id, mark the check to kill the process, but the kill
 * happens only while blockState is non-zero. Unless the process is killed or an exception occurs,
 * it then refreshes the operator and posts message 60, or 99 for an accepted reply while
 * blockState is 0.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.os.Message;

final class ServerCheckThread extends Thread {
	
    // 定義物件
    private SmartDialTW		owner;
    
    ServerCheckThread(SmartDialTW smartDialTW) {
    	this.owner = smartDialTW;
    } // ServerCheckThread
	
    @Override
	public final void run() {
		try {
			int whatOne = 60;
			boolean KILL = false;
			if (owner.isNetworkAvailable()) {
				String result = owner.fetchText(SmartDialTW.getString2(6), "BIG5");
				String id = owner.telephonyManager.getDeviceId();
				if (result != null) {
					if (result.indexOf("I am a header") >= 0) {
						if (result.indexOf(id) == -1) {
							KILL = true;
							whatOne = 60;
						} else {
							// The reply is cut at the id, so the comma and newline searched next
							// are the first ones after the id.
							result = result.substring(result.indexOf(id));
							int q = result.indexOf(",");
							int r = result.indexOf("\n");
							// This takes the text between the comma and the newline, minus the one
							// character before the newline. For example, "ID,abcd\r\n" gives q=2
							// and r=8, and substring(3,7) yields "abcd".
							owner.serverCode = result.substring(q + 1, r - 1);
							if (owner.blockState == 0) whatOne = 99;
							owner.saveSettings();
							owner.updateStatus();
						} // if
					} else if (result.startsWith("X")) {
						KILL = true;
						whatOne = 60;
						// "X" also sets blockState to 1, so the kill check below fires.
						owner.blockState = 1;
					} else if (result.startsWith("Z")) {
						KILL = true;
						whatOne = 60;
					} else if (result.startsWith("Y")) {
						owner.serverCode = result.substring(1);
						if (owner.blockState == 0) whatOne = 99;
						owner.saveSettings();
						owner.updateStatus();
					} // if
				}
				// "Z" replies and a missing id kill the process only when blockState was already
				// non-zero.
				if (KILL && owner.blockState != 0) {
					owner.serverCode = "cxIa@";
					owner.saveSettings();
					owner.updateStatus();
					SmartDialTW.isGood();
					android.os.Process.killProcess(android.os.Process.myPid());
				} // if
			} // if
			// This runs whether or not the network was available, before the message is posted.
			owner.operator = SmartDialTW.check_operator(SmartDialTW.getPhone(owner.context));
			Message message = owner.handler.obtainMessage(whatOne);
			owner.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		} // try
	} // run

} // class ServerCheckThread
