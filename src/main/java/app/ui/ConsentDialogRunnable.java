package app.ui;

import app.core.BaseGameApp;
import app.screens.ConsentScreen;
import app.types.DialogType;

import com.badlogic.gdx.Screen;

/**
 * Shows the app's own consent screen in place of the current one; when the user has answered, the
 * previous screen comes back and onDismissed runs.
 */
public class ConsentDialogRunnable implements Runnable {
    private final BaseGameApp main;
    private final Runnable onDismissed;

    public ConsentDialogRunnable(BaseGameApp main, Runnable onDismissed, Boolean isPrivacyOptions) {
        // The privacy options re-entry and the first request show the same consent screen.
        this.main = main;
        this.onDismissed = onDismissed;
    }

    @Override
    public void run() {
        // Taken before setScreen, which replaces the current screen.
        final Screen previous = main.getScreen();
        main.setScreen(new ConsentScreen(main, DialogType.GENERIC_CONSENT, new Runnable() {
            @Override
            public void run() {
                // When there was no screen before, none is restored and only onDismissed runs.
                if (previous != null) {
                    main.setScreen(previous);
                }
                // Runs after the previous screen is back, so it acts on that screen.
                onDismissed.run();
            }
        }));
    }
}
