/*
 * Marks a RequestInfo as finished; RequestHandler.onResult receives this type.
 */
package app.network;

public interface CompletedRequest extends RequestInfo {}
