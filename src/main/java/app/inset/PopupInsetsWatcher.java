/*
 * Measures the soft keyboard by showing a zero-width, full-height popup over the activity's
 * content view and watching how the keyboard shrinks its visible frame. Each global layout pass
 * runs updateInsets, which derives keyboard, left and right insets, stores a nonzero keyboard
 * height per orientation in statics shared by all instances, and passes the values to the
 * listener. start shows the popup once the anchor is attached, and close drops the listener before
 * dismissing.
 */
package app.inset;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PopupInsetsWatcher extends PopupWindow implements InsetsWatcher {

    private View contentView, anchorView;
    private Activity activity;
    private InsetsCallback listener;
    private static int portraitInset = 0;
    private static int landscapeInset = 0;

    public PopupInsetsWatcher(Activity activity) {
        super(activity);

        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout parent = new LinearLayout(inflater.getContext());
        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentView = parent;
        setContentView(contentView);

        // an invisible full-height popup that gets resized by the soft keyboard
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        // Zero width keeps the popup from covering the game, while full height lets the keyboard
        // resize it.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentView != null) updateInsets();
            }

        });

    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private void updateInsets() {
        Point displaySize = new Point();

        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

        Rect visibleDisplayFrame = new Rect();

        contentView.getWindowVisibleDisplayFrame(visibleDisplayFrame);

        int orientation = getOrientation();
        // The keyboard height is the part of the display below the visible frame: a
        // 1920-pixel-tall display whose frame ends at 1180 gives 740, and a frame reaching the
        // bottom gives 0.
        int keyboardInset = displaySize.y - visibleDisplayFrame.bottom;
        int leftInset = visibleDisplayFrame.left;
        // With display width 2340, frame right 2260 and left 80, this gives abs(2340 - 2260 + 80)
        // = 160.
        int rightInset = Math.abs(displaySize.x - visibleDisplayFrame.right + leftInset);

        // A zero height is passed on without touching the stored statics, so the getters keep the
        // last open keyboard height.
        if (keyboardInset == 0) notifyListener(0, leftInset, rightInset, orientation);
        else {

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitInset = keyboardInset;
                notifyListener(keyboardInset, leftInset, rightInset, orientation);
            } else {
                landscapeInset = keyboardInset;
                notifyListener(keyboardInset, leftInset, rightInset, orientation);
            }
        }

    }

    private void notifyListener(int inset, int leftInset, int rightInset, int orientation) {
        if (listener != null)
            listener.onInsetsChanged(inset, leftInset, rightInset, orientation);
    }

    public void setListener(InsetsCallback listener) {
        this.listener = listener;
    }

    public int getLandscapeInset() {
        return landscapeInset;
    }

    public int getPortraitInset() {
        return portraitInset;
    }

    /**
     * Clearing the listener before dismiss means layout passes during or after dismissal notify no
     * one.
     */
    public void close() {
        listener = null;
        dismiss();
    }

    public void start() {

        anchorView = activity.findViewById(android.R.id.content);

        if (!isShowing()) {
            // Before the anchor's window is attached it has no token and nothing is shown, so
            // start needs to be called again later.
            if (anchorView.getWindowToken() != null) {
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            }

        }
    }
}
