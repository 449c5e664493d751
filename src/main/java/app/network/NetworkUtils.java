package app.network;

import callbacks.Function1Callback;

public abstract class NetworkUtils {

    /**
     * Wraps the session id in a RequestId and forwards that id's pending request to the handler
     * along with the callback.
     */
    public static final void requestById(RequestHandler $this$requestById, long sessionId, Function1Callback resultCallback) {
        RequestId rId = new RequestId(sessionId);
        $this$requestById.onRequest(rId.pendingRequest(), resultCallback);
    }
}
