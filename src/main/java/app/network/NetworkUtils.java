package app.network;

import kotlin.jvm.functions.Function1;

public abstract class NetworkUtils {

    /**
     * Forwards the pending request of a timeout clause of timeMillis to the handler along with the
     * block.
     */
    public static final void onTimeout(RequestHandler handler, long timeMillis, Function1 block) {
        RequestId timeout = new RequestId(timeMillis);
        handler.onRequest(timeout.pendingRequest(), block);
    }
}
