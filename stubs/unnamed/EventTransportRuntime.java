// Stand-in for the runtime that uploads billing log events to the billing log server: it offers
// the "proto" encoding and writes each payload to Android's log.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public final class EventTransportRuntime {
    public static final String TAG = "EventTransport";
    private static EventTransportRuntime instance;
    private final String packageName;

    private EventTransportRuntime(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Sets the runtime up for the app that context belongs to.
     */
    public static synchronized void initialize(Context context) {
        instance = new EventTransportRuntime(context.getPackageName());
    }

    public static synchronized EventTransportRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public EventTransport newFactory(TransportDestination destination) {
        return new EventTransport(new EventTransportContext(destination), Set.of(new PayloadEncoding("proto")), this);
    }

    void send(EventTransportContext context, PayloadEncoding encoding, String payload) {
        Log.i(TAG, packageName + " " + context.destination() + " " + encoding + ": " + payload);
    }
}
