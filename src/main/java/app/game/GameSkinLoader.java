/*
 * Loads the game's textures and fixed colors on construction. It extends the base skin loading to
 * enlarge and smooth the skin font. dispose releases these textures after the base class cleanup.
 */
package app.game;

import app.core.SkinAssets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import com.badlogic.gdx.graphics.Texture;

public class GameSkinLoader extends SkinAssets {


    public final Texture white, shape, settings;
    public final Color darkColor, lightColor;

    /**
     * Fixed tints: a blue for NORMAL and a red for SPECIAL.
     */
    public enum ColorKind {
        NORMAL(Color.valueOf("#1E90FF")),
        SPECIAL(Color.valueOf("#ff1919"));
        public final Color color;

        private ColorKind(Color color) {
            this.color = color;
        }
    }

    GameSkinLoader() {
        // Each Texture holds GPU memory until dispose releases it. white keeps its default filter.
        white = new Texture("white.9.png");
        shape = new Texture("shape_0.png");
        Texture.TextureFilter linear = Texture.TextureFilter.Linear;
        shape.setFilter(linear, linear);
        settings = new Texture("settings.png");
        settings.setFilter(linear, linear);
        darkColor = Color.valueOf("#CBC1B8");
        lightColor = Color.valueOf("#F0F8FF");
    }

    @Override
    protected String getSkinPath() {
        return "skin/metal-ui.json";
    }

    @Override
    public void loadSkin() {
        super.loadSkin();
        // Doubling the scale enlarges every widget that uses this shared font. Linear filtering on
        // its texture keeps the scaled glyphs smooth instead of blocky.
        skin.get("font", BitmapFont.class).getData().setScale(2F);
        BitmapFont f = skin.get("font", BitmapFont.class);
        Texture.TextureFilter linear = Texture.TextureFilter.Linear;
        f.getRegion().getTexture().setFilter(linear, linear);
    }

    @Override
    public void dispose() {
        super.dispose();
        settings.dispose();
        shape.dispose();
        white.dispose();
    }

}
