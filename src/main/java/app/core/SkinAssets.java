/*
 * Loads shared UI resources (an atlas, two fonts, a sprite batch, a one-pixel texture and an
 * AssetManager) and builds a default Skin in code with window, label and button styles. The
 * constructor only queues the subclass's skin file on the AssetManager; loadSkin fetches it later,
 * once loading has finished. Field initializers run before the constructor body, so the atlas and
 * fonts exist when createSkin runs at its end. dispose frees the textures, fonts, batch and
 * manager this class creates.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Disposable;

public abstract class SkinAssets implements Disposable {
    public Skin skin;
    public final TextureAtlas atlas = new TextureAtlas("legal_assets.atlas");
    public final BitmapFont smallFont = new BitmapFont(Gdx.files.internal("default_skin/Roboto-Medium_24.fnt"));
    public final BitmapFont largeFont = new BitmapFont(Gdx.files.internal("default_skin/Roboto-Medium_32.fnt"));
    public final Skin defaultSkin;
    /**
     * White style for general use, separate from the dark label styles that createSkin puts in
     * defaultSkin.
     */
    public Label.LabelStyle labelStyle = new Label.LabelStyle(smallFont, Color.WHITE);
    public final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(largeFont, Color.WHITE);
    public final AssetManager assetManager = new AssetManager();
    /**
     * getSkinPath is called while this field is initialized, before any subclass field is set, so
     * an override must not depend on subclass state.
     */
    private final AssetDescriptor<Skin> skinAssetKey = new AssetDescriptor<>(getSkinPath(), Skin.class);
    /**
     * createSkin reads this during construction, so reassigning the field afterwards leaves
     * defaultSkin's primary button as it was.
     */
    public Color primaryColor = Color.valueOf("#1A5276");
    public final Color grayColor = Color.valueOf("#757575");
    public final Color textColor = Color.valueOf("#343434");
    public final Batch batch;
    public final Texture pixelTexture;
    public SkinAssets() {
        batch = new SpriteBatch();
        pixelTexture = new Texture("pixel.png");
        // Linear filtering keeps the font glyphs smooth when the viewport scales them.
        largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Only queues the skin; it is not available until the manager finishes loading, when
        // loadSkin can fetch it.
        assetManager.load(skinAssetKey);
        defaultSkin = createSkin();
    }

    public void loadSkin(){
        // AssetManager.get throws if the skin has not finished loading, hence the precondition
        // noted in finishLoading.
        skin = assetManager.get(skinAssetKey);
    }
    protected abstract String getSkinPath();

    @Override
    public void dispose() {
        atlas.dispose();
        smallFont.dispose();
        largeFont.dispose();
        batch.dispose();
        pixelTexture.dispose();
        // Disposing the manager also frees the skin it loaded.
        assetManager.dispose();
    }

    public Skin createSkin() {
        Skin skin = new Skin();
        Window.WindowStyle windowStyle = new Window.WindowStyle(
                largeFont, Color.WHITE,
                new NinePatchDrawable(atlas.createPatch("button")));

        // The one-pixel texture is stretched into a 70% black layer that the window style draws
        // behind a modal window.
        Sprite drawable = new Sprite(pixelTexture);
        drawable.setColor(new Color(0f, 0f, 0f, 0.7f)); // Semi-transparent black
        windowStyle.stageBackground = new SpriteDrawable(drawable);
        skin.add("default", windowStyle, Window.WindowStyle.class);


        Label.LabelStyle labelStyle = new Label.LabelStyle(smallFont, Color.valueOf("#343434"));
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(largeFont, Color.valueOf("#343434"));
        skin.add("default", labelStyle, Label.LabelStyle.class);
        skin.add("title", titleLabelStyle, Label.LabelStyle.class);

        // Each createPatch call returns a separate NinePatch, so tinting one leaves the others as
        // they were.
        NinePatch bgImagePrimary = atlas.createPatch("button");
        bgImagePrimary.setColor(primaryColor);

        NinePatch clickedImage = atlas.createPatch("button");
        NinePatch disabledBgImage = atlas.createPatch("button");
        // Tints a copy, so the shared grayColor keeps full alpha while the disabled background is
        // 20% gray.
        Color color = new Color(grayColor);
        color.a = 0.2f;
        disabledBgImage.setColor(color);

        TextButton.TextButtonStyle primaryButton = new TextButton.TextButtonStyle(
                new NinePatchDrawable(bgImagePrimary),
                new NinePatchDrawable(clickedImage), null, smallFont);
        primaryButton.disabled = new NinePatchDrawable(disabledBgImage);
        primaryButton.downFontColor = primaryColor;
        primaryButton.fontColor = Color.WHITE;
        primaryButton.disabledFontColor = grayColor;
        skin.add("default", primaryButton, TextButton.TextButtonStyle.class);

        NinePatch bgImageGray = atlas.createPatch("button");
        bgImageGray.setColor(Color.GRAY);
        // getColor returns the patch's own color, so this sets the gray background to 40% opacity.
        bgImageGray.getColor().a = 0.4f;
        TextButton.TextButtonStyle gray = new TextButton.TextButtonStyle(
                new NinePatchDrawable(bgImageGray),
                new NinePatchDrawable(clickedImage), null, smallFont);
        gray.disabled = new NinePatchDrawable(disabledBgImage);
        gray.downFontColor = gray.disabledFontColor = grayColor;
        gray.fontColor = Color.WHITE;
        skin.add("gray", gray, TextButton.TextButtonStyle.class);
        return skin;
    }
}
