/*
 * Verifies that DefaultResolver turns a name into an Internal FileHandle with the path unchanged,
 * using a real Android files backend over the Robolectric application's assets.
 */
package app.resolver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultResolverTest {

    @Test
    public void resolvesNamesAsInternalFiles() {
        // Gdx.files is global static state; restoring it in finally keeps this backend from
        // leaking into other tests.
        Files old = Gdx.files;
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
        try {
            FileHandle file = new DefaultResolver().resolve("skin/ui.json");
            assertEquals(Files.FileType.Internal, file.type());
            assertEquals("skin/ui.json", file.path());
        } finally {
            Gdx.files = old;
        }
    }
}
