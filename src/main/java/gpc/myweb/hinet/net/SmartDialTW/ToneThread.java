/*
 * Plays a 120 ms tone of the given type on SmartDialTW's shared mToneGenerator off the caller's
 * thread, so the caller never sleeps; exceptions are printed.
 */
package gpc.myweb.hinet.net.SmartDialTW;

final class ToneThread extends Thread {
    private int toneType;

    ToneThread(int toneType) {
        this.toneType = toneType;
    }

    public final void run() {
        try {
            SmartDialTW.mToneGenerator.startTone(toneType);
            sleep(120);
            SmartDialTW.mToneGenerator.stopTone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
