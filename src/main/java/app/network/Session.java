package app.network;

import context.ExecutionContext;

import jobs.JobHandle;

public interface Session {

    ExecutionContext getContext();

    void onStart(JobHandle coroutine);

    boolean isSame(Object result, Object result2);

    void onData(Object result);
}
