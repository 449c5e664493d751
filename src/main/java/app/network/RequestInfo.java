package app.network;

import callbacks.Payload;

/**
 * Common view of a request: three Payload slots plus an untyped payload.
 */
public interface RequestInfo {

    Payload first();

    Payload second();

    Payload third();

    Object payload();
}
