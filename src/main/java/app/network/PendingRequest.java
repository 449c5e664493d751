/*
 * Marks a RequestInfo as pending; RequestHandler.onRequest receives this type.
 */
package app.network;

public interface PendingRequest extends RequestInfo {}
