package app.network;

import callbacks.Function1Callback;
import callbacks.Response;

/**
 * Requests arrive through onRequest, and their outcomes through onResult.
 */
public interface RequestHandler {

	void onRequest(PendingRequest pendingRequest, Function1Callback remoteConfigCallback);

	void onResult(CompletedRequest completedRequest, Response response);
}
