package app.keys;

import B1.j_2;

import f1.e_2;

import java.security.MessageDigest;

/**
 * A key that wraps an arbitrary object.
 *
 * <p>The object's {@link Object#toString()} is fed into the digest and the object's
 * {@link Object#equals(Object)} method is used to check if two keys are equal.
 */
public final class ObjectKey implements e_2 {
    private final Object object;

    public ObjectKey(Object object) {
        // The wrapped object is passed through j_2.d before it is stored.
        this.object = j_2.d(object);
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The digest depends only on toString, so objects that are equal must also print the same
        // text or cache keys will not match.
        messageDigest.update(object.toString().getBytes(e_2.a));
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            return object.equals(otherKey.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Delegating to the wrapped object keeps hashCode consistent with equals.
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
