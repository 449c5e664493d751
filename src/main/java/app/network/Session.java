package app.network;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DisposableHandle;

public interface Session {

    CoroutineContext getContext();

    void onStart(DisposableHandle coroutine);

    boolean isSame(Object result, Object result2);

    void onData(Object result);
}
