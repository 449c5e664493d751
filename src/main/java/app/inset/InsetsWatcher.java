/*
 * Common contract for keyboard inset sources: listener, start, close, last heights.
 */
package app.inset;

public interface InsetsWatcher {

    void setListener(InsetsCallback callback);
    int getLandscapeInset();
    int getPortraitInset();
    void close();
    void start();

}
