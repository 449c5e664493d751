package app.crash;

import app.core.BaseGameApp;

import com.badlogic.gdx.Gdx;

/**
 * Debug-build crash reporter: writes a short report of the app's state to the log.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private final BaseGameApp main;

    public CrashReporter(BaseGameApp main) {
        this.main = main;
    }

    public void report(String tag) {
        // Heap sizes are in bytes; the screen field shows "none" when no screen is set.
        Gdx.app.log(TAG, "report tag=" + tag
                + " screen=" + (main.getScreen() == null ? "none" : main.getScreen().getClass().getSimpleName())
                + " javaHeap=" + Gdx.app.getJavaHeap()
                + " nativeHeap=" + Gdx.app.getNativeHeap());
    }
}
