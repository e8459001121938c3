/*
 * Stand-in for the phone's hidden telephony interface, as CallReceiver and mService1 call it.
 * SDK 35's interface of this name has neither endCall() nor answerRingingCall(), so the app
 * compiles against this one. On a phone the platform's getITelephony() hands in the real
 * binder; under Robolectric it answers null, so these two steps can't run here.
 */
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {
	boolean endCall() throws RemoteException;

	void answerRingingCall() throws RemoteException;
}
