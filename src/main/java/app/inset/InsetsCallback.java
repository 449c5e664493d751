/*
 * Receives keyboard height, left and right insets, and the orientation.
 */
package app.inset;

public interface InsetsCallback {

    void onInsetsChanged(int inset, int leftInset, int rightInset, int orientation);

}
