package app.keys;

import f1.e_2;

import java.security.MessageDigest;

/**
 * A key that adds nothing to the digest; use the shared instance.
 */
public final class EmptySignature implements e_2 {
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
    public void b(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
