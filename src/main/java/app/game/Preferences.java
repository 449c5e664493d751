/*
 * Persists the game's settings in the base class's prefs store under keys named after enum
 * constants, with each default held by its enum. Field initializers read every stored value once
 * when the object is built. Getters return those cached fields. Each setter updates its field,
 * then writes to the store and flushes it at once. Key names come from toString on the constants,
 * so renaming a constant loses the value already stored under the old name.
 */
package app.game;

import app.core.AppPreferences;

import java.util.UUID;

public class Preferences extends AppPreferences {


    Preferences() {

    }

    private enum IdentifierKey {
        /**
         * The random UUID is made once, when the enum is first used, and stays the same for the
         * life of the process.
         */
        IDENTIFIER(UUID.randomUUID().toString());
        private final String value;

        IdentifierKey(String value) {
            this.value = value;
        }

        static String getValue(IdentifierKey key) {
            return key.value;
        }


    }

    private enum FlagKey {
        IS_NO_ADS_ENABLED(false),
        IS_ATT_POPUP_REQUESTED(false),
        HAS_SOUND(true),
        HAS_CONSENT(false),
        FIRST_TIME(true);
        private final boolean defaultValue;

        FlagKey(boolean defaultValue) {
            this.defaultValue = defaultValue;

        }

        static boolean getDefault(FlagKey key) {
            return key.defaultValue;
        }


    }

    private enum IntKey {
        AGE(0),
        STEPS(0);
        final int defaultValue;

        IntKey(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private String getString(IdentifierKey key) {
        // Returns the stored string or, if there is none, the enum's UUID. This method does not
        // write the UUID back to the store.
        return prefs.getString(key.toString(), IdentifierKey.getValue(key));
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void clearFirstTime() {
        // Clears both the cached flag and the stored one, so isFirstTime returns false on later
        // runs.
        firstTime = false;
        putFlag(FlagKey.FIRST_TIME, false);
    }

    private void putFlag(FlagKey key, boolean value) {
        prefs.putBoolean(key.toString(), value);
        // Flushing on every write makes each change persist right away, at the cost of one write
        // per setter call.
        prefs.flush();
    }

    private void putInt(IntKey key, int value) {
        prefs.putInteger(key.toString(), value);
        prefs.flush();
    }

    private boolean getFlag(FlagKey key) {
        return prefs.getBoolean(key.toString(), FlagKey.getDefault(key));
    }

    private Integer getInt(IntKey key) {
        return prefs.getInteger(key.toString(), key.defaultValue);
    }

    @Override
    protected String getPrefsName() {
        // Gives com.<domain>.<appId>.pref from GameConstants.
        return GameConstants.packageName + ".pref";
    }

    /**
     * Field initializers run after the AppPreferences constructor and before this class's empty
     * constructor body, so prefs must be usable by then.
     */
    private final String identifier = getString(IdentifierKey.IDENTIFIER);

    /**
     * Stores the value as given and does not compare it with the current best, so the caller
     * compares first.
     */
    public void setBestSteps(int steps) {
        this.bestSteps = steps;
        putInt(IntKey.STEPS, bestSteps);
    }

    private boolean hasSound = getFlag(FlagKey.HAS_SOUND);

    private boolean attPopupRequested = getFlag(FlagKey.IS_ATT_POPUP_REQUESTED);

    /**
     * Backed by the IS_NO_ADS_ENABLED key, which isAdsDisabled and setAdsDisabled read and write.
     */
    private boolean noAdsEnabled = getFlag(FlagKey.IS_NO_ADS_ENABLED);

    int age = getInt(IntKey.AGE);

    public void setSoundOn(boolean hasSound) {
        this.hasSound = hasSound;
        putFlag(FlagKey.HAS_SOUND, hasSound);
    }

    @Override
    public String getUserId() {
        return identifier;
    }


    private int bestSteps = getInt(IntKey.STEPS);

    public int getBestSteps() {
        return bestSteps;
    }

    @Override
    public boolean isAttPopupRequested() {
        return attPopupRequested;
    }

    @Override
    public boolean isAdsDisabled() {
        return noAdsEnabled;
    }

    @Override
    public boolean isSoundOn() {
        return hasSound;
    }
    @Override
    public void setAdsDisabled(boolean removeAds) {
        this.noAdsEnabled = removeAds;
        putFlag(FlagKey.IS_NO_ADS_ENABLED, removeAds);
    }


    @Override
    public int getAge() {
        return age;
    }

    @Override
    public void setAge(int age) {
        this.age = age;
        putInt(IntKey.AGE, age);
    }

    @Override
    public void setAttPopupRequested(boolean requested) {
        this.attPopupRequested = requested;
        putFlag(FlagKey.IS_ATT_POPUP_REQUESTED, requested);
    }

    private boolean firstTime = getFlag(FlagKey.FIRST_TIME);



}
