/*
 * Four outcome values that selecting a request clause can report.
 */
package app.network;

public enum Status {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
