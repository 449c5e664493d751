package app.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A key that adds nothing to the digest; use the shared instance.
 */
public final class EmptySignature implements Key {
    /**
     * The private constructor keeps the class from being instantiated elsewhere, so getInstance is
     * the only source.
     */
    private EmptySignature() {
    }

    private static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Returns the singleton instance of this class.
     */
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Empty on purpose: this key contributes no bytes, so every digest it touches stays unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
