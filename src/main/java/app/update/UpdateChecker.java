package app.update;

import app.core.UiSound;

import audio.FileNameSource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The sound manager: loads each sound from "sounds/&lt;file name&gt;.wav" through the asset manager
 * and plays it on request. Sounds queued before init() load with the other assets; sounds added
 * after init() load at once.
 */
public class UpdateChecker {
    private final AssetManager assetManager;
    private final Array<String> paths = new Array<>();
    private final ObjectMap<String, Sound> sounds = new ObjectMap<>();
    private boolean initialized;

    public UpdateChecker(AssetManager assetManager) {
        this.assetManager = assetManager;
        // UI sounds are queued at construction, before init, so they load with the other assets.
        load(UiSound.values());
    }

    private static String pathOf(FileNameSource source) {
        return "sounds/" + source.getFileName() + ".wav";
    }

    public void load(FileNameSource[] sources) {
        for (FileNameSource source : sources) {
            String path = pathOf(source);
            // Duplicate sources, or two sources with the same file name, are queued only once.
            if (!paths.contains(path, false)) {
                paths.add(path);
                assetManager.load(path, Sound.class);
            }
        }
        if (initialized) {
            // After init this blocks until every queued asset is loaded, not only these sounds.
            assetManager.finishLoading();
            collect();
        }
    }

    /**
     * Runs once the asset manager has finished loading.
     */
    public void init() {
        initialized = true;
        collect();
    }

    private void collect() {
        for (String path : paths) {
            // Sounds already collected are kept, and only new paths are fetched.
            if (!sounds.containsKey(path)) {
                sounds.put(path, assetManager.get(path, Sound.class));
            }
        }
    }

    public void play(FileNameSource source) {
        Sound sound = sounds.get(pathOf(source));
        // A sound not collected yet, as before init, plays nothing instead of failing.
        if (sound != null) {
            sound.play();
        }
    }

    /**
     * Plays the sound on the next frame.
     */
    public void queue(final FileNameSource source) {
        // postRunnable runs the call on the render thread at the next frame, so queue may be
        // called from any thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                play(source);
            }
        });
    }
}
