/*
 * Runs an AssetManager over plain files with the project's skin, atlas, texture and sound loaders
 * plugged in and fake libGDX back ends. It writes a 2x2 PNG, an atlas naming it as the page with
 * one region, and a skin JSON with one colour, queues only the skin and a sound, and checks that
 * the skin's colour and region, the page texture with its filters and the faked sound all come
 * out.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            String n = m.getName();
            Class<?> r = m.getReturnType();
            if (answer != null && r.isInstance(answer)) return answer;
            if (n.startsWith("glGen") || n.startsWith("glCreate")) return 1;
            if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((java.nio.IntBuffer) args[2]).put(0, 1);
            }
            if (r == String.class) return "";
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }

    @After
    public void clearGdx() {
        // The Gdx fields are static, so they are nulled after the test to keep these fakes out of
        // other tests.
        Gdx.gl = Gdx.gl20 = null;
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.audio = null;
    }

    @Test
    public void assetManagerLoadsSkinAtlasTextureAndSoundThroughTheProjectLoaders() throws Exception {
        // Loads libGDX's native code, which decoding the PNG for the texture relies on.
        GdxNativesLoader.load();
        Sound beep = fake(Sound.class, null);
        Gdx.gl = Gdx.gl20 = fake(GL20.class, null);
        Gdx.app = fake(Application.class, null);
        Gdx.graphics = fake(Graphics.class, null);
        // Passing beep as the answer makes any Audio method that returns a Sound, such as
        // newSound, return it; the last assertion relies on this.
        Gdx.audio = fake(Audio.class, beep);
        File dir = tmp.getRoot();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "page.png"));
        // The filter line sets Linear for minification and Nearest for magnification, which the
        // page texture is checked for below.
        Files.writeString(new File(dir, "ui.atlas").toPath(), "page.png\nsize: 2,2\nformat: RGBA8888\nfilter: Linear,Nearest\n"
                + "repeat: none\ndot\n  rotate: false\n  xy: 0, 0\n  size: 1, 1\n  orig: 1, 1\n  offset: 0, 0\n  index: -1\n");
        Files.writeString(new File(dir, "ui.json").toPath(), "{ com.badlogic.gdx.graphics.Color: { red: { r: 1, g: 0, b: 0, a: 1 } } }");

        // FileHandle::new takes each name as a plain file path, so the temp folder's absolute
        // paths work as asset names.
        AssetManager manager = new AssetManager(FileHandle::new);
        manager.setLoader(Skin.class, new AtlasSkinLoader(FileHandle::new));
        manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(FileHandle::new));
        manager.setLoader(Texture.class, new MapLoader(FileHandle::new));
        manager.setLoader(Sound.class, new DataLoader(FileHandle::new));
        manager.load(new File(dir, "ui.json").getPath(), Skin.class);
        manager.load(new File(dir, "beep.wav").getPath(), Sound.class);
        manager.finishLoading();

        // Only the skin and sound were queued; the atlas and page texture came in as the skin's
        // dependencies, which is why the texture can be fetched here.
        Skin skin = manager.get(new File(dir, "ui.json").getPath(), Skin.class);
        assertEquals(1f, skin.getColor("red").r, 0f);
        assertNotNull(skin.getRegion("dot"));
        Texture page = manager.get(new File(dir, "page.png").getPath(), Texture.class);
        assertEquals(Texture.TextureFilter.Linear, page.getMinFilter());
        assertEquals(Texture.TextureFilter.Nearest, page.getMagFilter());
        assertEquals(2, page.getWidth());
        assertSame(beep, manager.get(new File(dir, "beep.wav").getPath(), Sound.class));
    }
}
