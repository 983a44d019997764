package connection;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Play services connection state merged into the app (BtBroadcastReceiver mode 2): the pending
 * result and the host whose handler takes the retry message.
 */
public class ConnectionState {
    /**
     * Atomic, so the result can be set and taken on different threads.
     */
    public final AtomicReference<Object> pendingResult = new AtomicReference<>();
    /**
     * Null until a host is set.
     */
    public Host host;

    public static class Host {
        public Handler handler;
    }
}
