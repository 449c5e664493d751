/*
 * Tests the project's preferences data store delegate and serializer: one delegate hands out a
 * single store per context, which writes a file under datastore in the files folder and reads back
 * what was edited, while a file whose bytes do not parse raises CorruptionException both from the
 * serializer and from a read through the store. Suspending calls are bridged from Java with
 * runBlocking.
 */
package app.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDataStoreTest {
    /**
     * getValue takes a property argument; a proxy whose every method returns null fills that slot.
     */
    static final KProperty<?> PROPERTY = (KProperty<?>) Proxy.newProxyInstance(
            KProperty.class.getClassLoader(), new Class[]{KProperty.class}, (p, m, a) -> null);

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Stores do their file work on IO threads; the SupervisorJob keeps one failed child from
     * cancelling the scope the stores in a test share.
     */
    final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));

    /**
     * Blocks the test thread until the suspending block finishes and returns its result, so
     * assertions see completed reads and writes.
     */
    static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void delegateBuildsOneStoreOnItsFileThatKeepsValues() throws Exception {
        var delegate = PreferenceDataStoreFactoryKt.preferencesDataStore("settings", null, c -> Collections.emptyList(), scope);
        DataStore<Preferences> store = delegate.getValue(context, PROPERTY);
        // Asking again returns the very same store, not a second one on the same file.
        assertSame(store, delegate.getValue(context, PROPERTY));
        Preferences.Key<String> key = PreferencesKeys.stringKey("name");
        run((s, c) -> PreferencesKt.edit(store, (prefs, c2) -> {
            prefs.set(key, "dot");
            return Unit.INSTANCE;
        }, c));
        // Takes the first value the data flow emits, which reflects the edit above.
        Preferences read = run((s, c) -> FlowKt.first(store.getData(), c));
        assertEquals("dot", read.get(key));
        assertTrue(new File(context.getFilesDir(), "datastore/settings.preferences_pb").exists());
    }

    @Test
    public void corruptPreferencesFileGivesCorruptionException() throws Exception {
        File file = new File(context.getFilesDir(), "datastore/broken.preferences_pb");
        file.getParentFile().mkdirs();
        // Three bytes the serializer cannot parse as preferences.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        try (FileInputStream in = new FileInputStream(file)) {
            assertThrows(CorruptionException.class, () -> PreferencesSerializer.Companion.readFrom(in));
        }
        DataStore<Preferences> store = PreferenceDataStoreFactoryKt.preferencesDataStore("broken", null, c -> Collections.emptyList(), scope)
                .getValue(context, PROPERTY);
        // Reading through a store built on the same file fails with the same exception type.
        assertThrows(CorruptionException.class, () -> run((s, c) -> FlowKt.first(store.getData(), c)));
    }
}
