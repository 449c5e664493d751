package app.network;

import kotlin.jvm.functions.Function1;

public abstract class NetworkUtils {

    /**
     * Wraps the session id in a RequestId and forwards that id's pending request to the handler
     * along with the callback.
     */
    public static final void requestById(RequestHandler $this$requestById, long sessionId, Function1 resultCallback) {
        RequestId rId = new RequestId(sessionId);
        $this$requestById.onRequest(rId.pendingRequest(), resultCallback);
    }
}
