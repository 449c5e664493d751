/*
 * Feeds both keys into one SHA-256 digest and compares it with a digest of "abc" alone, which
 * matches only if the empty signature adds no bytes and the object key adds its text as UTF-8;
 * object keys with equal text also compare equal.
 */
package app.keys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {

    @Test
    public void objectKeyDigestsTheTextAndEmptySignatureAddsNothing() throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        new ObjectKey("abc").updateDiskCacheKey(digest);
        byte[] expected = MessageDigest.getInstance("SHA-256").digest("abc".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, digest.digest());
        assertEquals(new ObjectKey("abc"), new ObjectKey("abc"));
    }
}
