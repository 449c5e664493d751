/*
 * Handles requests in two phases: pending ones with a one-argument block, then completed ones with
 * a two-argument block.
 */
package app.network;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface RequestHandler {

	void onRequest(PendingRequest pendingRequest, Function1 block);

	void onResult(CompletedRequest completedRequest, Function2 block);
}
