/*
 * Handler subclass adding no behavior. One constructor binds to the current thread's looper, the
 * other to the given Looper.
 */
package app.os;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {

    public LooperHandler() {
        super();
    }

    public LooperHandler(Looper mainLooper) {
        super(mainLooper);
    }

}
