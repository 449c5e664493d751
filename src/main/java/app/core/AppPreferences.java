/*
 * Keeps user preferences in a libGDX Preferences file whose name the subclass supplies, with each
 * value cached on its key object. The constructor reads every StringKey, IntKey and BooleanKey
 * value from the file into those objects, so the getters read the cache rather than the file.
 * Writes update the cache and the file together and flush at once. Subclasses provide the file
 * name and the abstract settings such as age, sound and ad state.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.prefs.BooleanKey;
import app.prefs.BooleanPreference;
import app.prefs.IntKey;
import app.prefs.IntPreference;
import app.prefs.StringKey;
import app.prefs.StringPreference;

public abstract class AppPreferences {
    protected final Preferences prefs;

    public AppPreferences() {
        // getPrefsName runs here, inside the base constructor and before the subclass's own fields
        // are initialized, so it must not depend on them.
        this.prefs = Gdx.app.getPreferences(getPrefsName());

        // A key that is missing from the file takes its default value through the read methods.
        readAllStrings(StringKey.values());
        readAllInts(IntKey.values());
        readAllBooleans(BooleanKey.values());
    }

    /**
     * Updates the cached value before persisting it, and flushes on every call so that a crash
     * right after a write does not lose it.
     */
    protected void writeBoolean(BooleanPreference preference, boolean value) {
        preference.setValue(value);
        prefs.putBoolean(preference.getKey(), value);
        prefs.flush();
    }

    protected void writeInt(IntPreference preference, int value) {
        preference.setValue(value);
        prefs.putInteger(preference.getKey(), value);
        prefs.flush();
    }

    protected void readBoolean(BooleanPreference preference) {
        // Missing keys fall back to the preference's own default, so a fresh install reads the
        // defaults.
        preference.setValue(prefs.getBoolean(preference.getKey(), preference.getDefaultValue()));
    }

    protected void readInt(IntPreference preference) {
        preference.setValue(prefs.getInteger(preference.getKey(), preference.getDefaultValue()));
    }

    protected void readString(StringPreference preference) {
        preference.setValue(prefs.getString(preference.getKey(), preference.getDefaultValue()));
    }

    protected abstract String getPrefsName();

    //==================// PREFERENCES //===================
    public void incrementSessionCount() {
        // Prefix increment writes the new value; for example, a stored count of 4 becomes 5.
        int sessionCount = getSessionCount();
        writeInt(IntKey.SESSION_COUNT, ++sessionCount);
    }

    public void readAllBooleans(BooleanPreference[] values) {
        for (BooleanPreference value : values) {
            readBoolean(value);
        }
    }

    public void readAllInts(IntPreference[] values) {
        for (IntPreference value : values) {
            readInt(value);
        }
    }

    public void readAllStrings(StringPreference[] values) {
        for (StringPreference value : values) {
            readString(value);
        }
    }

    /**
     * Reads the cached value loaded in the constructor or set by setHasConsent, not the file.
     */
    public boolean hasConsent(){
        return BooleanKey.HAS_CONSENT.getValue();
    }
    public void setHasConsent(boolean value){
        writeBoolean(BooleanKey.HAS_CONSENT, value);
    }

    public boolean isGradientEnabled(){
        return BooleanKey.GRADIENT.getValue();
    }

    public int getLanguageIndex() {
        return IntKey.LANGUAGE.getValue();
    }

    //==================================================================================================

    public int getSessionCount() {
        return IntKey.SESSION_COUNT.getValue();
    }

    /**
     * Read by AppConfig.isEarlyAdAllowed and by BaseGameApp when it initializes ads.
     */
    public abstract int getAge();

    public abstract boolean isAttPopupRequested();

    public abstract void setAttPopupRequested(boolean value);

    public abstract boolean isSoundOn();

    public abstract String getUserId();

    public abstract boolean isAdsDisabled();

    /**
     * Protected, yet BaseGameApp.onAdsRemoved calls it, which works because both classes are in
     * the same package.
     */
    protected abstract void setAdsDisabled(boolean value);

    public abstract void setAge(int value);
}
