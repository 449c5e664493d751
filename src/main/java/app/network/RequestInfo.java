package app.network;

import kotlin.jvm.functions.Function3;

/**
 * Common view of a request: three Function3 slots plus an untyped payload.
 */
public interface RequestInfo {

    Function3 first();

    Function3 second();

    Function3 third();

    Object payload();
}
