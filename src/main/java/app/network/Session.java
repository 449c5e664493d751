/*
 * Operations a request session exposes: its coroutine context, registering cleanup on completion,
 * and attempts to select a clause with a result.
 */
package app.network;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DisposableHandle;

public interface Session {

    CoroutineContext getContext();

    void disposeOnCompletion(DisposableHandle disposableHandle);

    boolean trySelect(Object clauseObject, Object result);

    void selectInRegistrationPhase(Object internalResult);
}
