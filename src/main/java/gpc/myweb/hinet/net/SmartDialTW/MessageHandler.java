/*
 * Handler that maps message codes to updates on the owner activity, such as refreshing the list or
 * log, dismissing progress or applying settings; codes not listed fall to the default branch and
 * are ignored.
 */
package gpc.myweb.hinet.net.SmartDialTW;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	private SmartDialTW owner;
	MessageHandler(SmartDialTW owner) {
		this.owner = owner;
	}
	public final void handleMessage(Message msg) {
		switch ( msg.what ) {
			case 99: {
				owner.showMessage(R.string.reg_ok);
				owner.dismissProgress();
				break;
			}

			case 60: {
				owner.dismissProgress();
				owner.uncheck_auto_label(false);
				break;
			}
			case 61: {
				owner.dismissProgress();
				break;
			}

			case 2: {
				owner.refreshList();
				break;
			}

			case 0:
			case 8: {
				owner.refreshList();

				// The static log_refresh flag works once: it triggers a single log refresh and is
				// then cleared, whereas code 1 refreshes the log every time.
				if ( SmartDialTW.log_refresh ) {
					owner.refreshLog();
					SmartDialTW.log_refresh = false;
				}

				break;
			}

			case 1: {
				owner.refreshList();
				owner.refreshLog();
				break;
			}

			case 9: {
				// loaded is set before applySettings and updateViews so that both run with the
				// loaded state already true.
				owner.loaded = true;
				owner.applySettings();
				owner.updateViews();
				break;
			}

			default: {
				break;
			}
		}
	}
}
