package app.privacy;

import app.consent.ConsentStatus;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * The localised texts of the privacy form, loaded as an I18NBundle ("i18n/privacy") through the
 * asset manager. The stored language index picks the language; an index out of range keeps the
 * default language.
 */
public class PrivacyForm {
    public static final String BUNDLE_PATH = "i18n/privacy";

    private final AssetManager assetManager;
    private Language language = Language.ENGLISH;
    private ConsentStatus[] consentStatuses = new ConsentStatus[0];
    private I18NBundle bundle;

    public PrivacyForm(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /** The consent statuses the form has texts for. */
    public void setConsentStatuses(ConsentStatus[] consentStatuses) {
        this.consentStatuses = consentStatuses;
    }

    /**
     * An index outside 0..values().length-1, such as -1 or 1 while only ENGLISH exists, leaves the
     * current language unchanged.
     */
    public void setLanguageIndex(int index) {
        if (index >= 0 && index < Language.values().length) {
            this.language = Language.values()[index];
        }
    }

    /**
     * The locale goes into the load parameter, so set the language before calling this.
     */
    public void load() {
        AssetDescriptor<I18NBundle> descriptor = new AssetDescriptor<>(BUNDLE_PATH, I18NBundle.class,
                new I18NBundleLoader.I18NBundleParameter(language.getLocale()));
        assetManager.load(descriptor);
        // Blocks until this bundle alone has loaded, so bundle is ready when load returns.
        assetManager.finishLoadingAsset(descriptor);
        bundle = assetManager.get(descriptor);
    }
}
