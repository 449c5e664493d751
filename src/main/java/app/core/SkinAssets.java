package app.core;

import D0.i_2;

import E0.a_2;
import E0.d_2;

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
    /**
     * Assets load as soon as the object is built, so construction needs a ready graphics context.
     */
    public final TextureAtlas atlas = new TextureAtlas("legal_assets.atlas");
    public final BitmapFont smallFont = new BitmapFont(i_2.e.a("default_skin/Roboto-Medium_24.fnt"));
    public final BitmapFont largeFont = new BitmapFont(i_2.e.a("default_skin/Roboto-Medium_32.fnt"));
    public final Skin defaultSkin;
    public Label.LabelStyle labelStyle = new Label.LabelStyle(smallFont, Color.e);
    public final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(largeFont, Color.e);
    public final d_2 assetManager = new d_2();
    /**
     * getSkinPath is called while fields are still being set up, before the subclass constructor
     * runs, so an override must not rely on subclass fields.
     */
    private final a_2 skinAssetKey = new a_2(getSkinPath(), Skin.class);
    public Color primaryColor = Color.l("#1A5276");
    public final Color grayColor = Color.l("#757575");
    public final Color textColor = Color.l("#343434");
    public final com.badlogic.gdx.graphics.g2d.a_2 batch;
    public final M0.l_2 pixelTexture;
    public SkinAssets() {
        batch = new com.badlogic.gdx.graphics.g2d.i_2();
        pixelTexture = new M0.l_2("pixel.png");
        // Linear filtering smooths the fonts when they are drawn scaled.
        largeFont.G().f().H(M0.l_2.b_2.Linear, M0.l_2.b_2.Linear);
        smallFont.G().f().H(M0.l_2.b_2.Linear, M0.l_2.b_2.Linear);
        // Only queues the skin; loadSkin returns it after the manager has finished loading.
        assetManager.U(skinAssetKey);
        // createSkin has to run after the fonts, atlas and pixel texture exist.
        defaultSkin = createSkin();
    }

    public void loadSkin(){
        // Fails if the asset manager has not finished loading the skin asset.
        skin = (Skin) assetManager.E(skinAssetKey);
    }
    protected abstract String getSkinPath();

    @Override
    public void dispose() {
        // The skin field and defaultSkin are not disposed here.
        atlas.dispose();
        smallFont.dispose();
        largeFont.dispose();
        batch.dispose();
        pixelTexture.dispose();
        assetManager.dispose();
    }

    public Skin createSkin() {
        Skin skin = new Skin();
        Window.WindowStyle windowStyle = new Window.WindowStyle(
                largeFont, Color.e,
                new NinePatchDrawable(atlas.k("button")));

        Sprite drawable = new Sprite(pixelTexture);
        drawable.C(new Color(0f, 0f, 0f, 0.7f)); // Semi-transparent black
        windowStyle.stageBackground = new SpriteDrawable(drawable);
        skin.add("default", windowStyle, Window.WindowStyle.class);


        Label.LabelStyle labelStyle = new Label.LabelStyle(smallFont, Color.l("#343434"));
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(largeFont, Color.l("#343434"));
        skin.add("default", labelStyle, Label.LabelStyle.class);
        skin.add("title", titleLabelStyle, Label.LabelStyle.class);

        // Each button style asks the atlas for its own patch, so tinting one does not tint the
        // others.
        NinePatch bgImagePrimary = atlas.k("button");
        bgImagePrimary.s(primaryColor);

        NinePatch clickedImage = atlas.k("button");
        NinePatch disabledBgImage = atlas.k("button");
        Color color = new Color(grayColor);
        // Works on a copy so that grayColor keeps full alpha.
        color.d = 0.2f;
        disabledBgImage.s(color);

        TextButton.TextButtonStyle primaryButton = new TextButton.TextButtonStyle(
                new NinePatchDrawable(bgImagePrimary),
                new NinePatchDrawable(clickedImage), null, smallFont);
        primaryButton.disabled = new NinePatchDrawable(disabledBgImage);
        primaryButton.downFontColor = primaryColor;
        primaryButton.fontColor = Color.e;
        primaryButton.disabledFontColor = grayColor;
        skin.add("default", primaryButton, TextButton.TextButtonStyle.class);

        NinePatch bgImageGray = atlas.k("button");
        bgImageGray.s(Color.g);
        // Changes the patch's own color alpha after tinting, which gives a translucent gray.
        bgImageGray.e().d = 0.4f;
        TextButton.TextButtonStyle gray = new TextButton.TextButtonStyle(
                new NinePatchDrawable(bgImageGray),
                new NinePatchDrawable(clickedImage), null, smallFont);
        gray.disabled = new NinePatchDrawable(disabledBgImage);
        gray.downFontColor = gray.disabledFontColor = grayColor;
        gray.fontColor = Color.e;
        skin.add("gray", gray, TextButton.TextButtonStyle.class);
        return skin;
    }
}
