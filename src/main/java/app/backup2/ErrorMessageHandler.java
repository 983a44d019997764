/*
 * Handler callback whose result depends only on the mode. Mode 3 reports the message as handled,
 * mode 4 throws for what values 0 and 1, and every other case returns false so the Handler's own
 * handling still runs.
 */
package app.backup2;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.internal.ads.ln1;

public final class ErrorMessageHandler implements Handler.Callback {

    public final int mode;

    public ErrorMessageHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean res = false;
        switch (mode) {
            case 0:
                res = false;
                break;
            case 1:
                res = false;
                break;
            case 2:
                res = false;
                break;
            case 3:
                res = true;
                break;
            case 4:
                if (msg.what == 0) {
                    // Both what values throw the object that ln1.e returns for msg.obj. Any other
                    // what value falls through and returns false.
                    throw ln1.e(msg.obj);
                } else if (msg.what == 1) {
                    throw ln1.e(msg.obj);
                }
                res = false;
                break;
            case 5:
                res = false;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }
}
