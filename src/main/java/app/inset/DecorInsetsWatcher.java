/*
 * Reports soft keyboard height through an AndroidX window insets listener on the activity's
 * content view. start installs the listener and close removes it, so start must run first or close
 * gets a null view. Each keyboard-visible pass stores the bottom inset for the current orientation
 * in static fields shared by every instance, and the getters return those fields.
 */
package app.inset;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class DecorInsetsWatcher implements InsetsWatcher {
    private final Activity activity;
    private View contentView;
    private InsetsCallback listener;
    /**
     * Both statics keep the last keyboard height seen in that orientation; hiding the keyboard
     * reports zero but does not reset them.
     */
    private static int portraitInset = 0;
    private static int landscapeInset = 0;

    public DecorInsetsWatcher(Activity activity) {
        this.activity = activity;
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

    public void close() {
        ViewCompat.setOnApplyWindowInsetsListener(contentView,null);
    }

    public void start() {
        contentView =  activity.findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

                // Without a listener nothing is recorded, and the insets pass through untouched.
                if (listener == null) return insets;

                int orientation = activity.getResources().getConfiguration().orientation;

                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

                    if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        portraitInset = imeInsets.bottom;
                    else landscapeInset = imeInsets.bottom;

                    // a type mask of -1 takes every inset type into account
                    int leftInset = insets.getInsets(-1).left;
                    int rightInset = insets.getInsets(-1).right;

                    listener.onInsetsChanged(imeInsets.bottom, leftInset, rightInset, orientation);

                } else listener.onInsetsChanged(0, 0, 0, orientation);

                // The insets are returned unchanged in both branches.
                return insets;
            }
        });
    }

}
