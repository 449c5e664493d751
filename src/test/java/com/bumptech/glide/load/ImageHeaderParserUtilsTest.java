/*
 * Checks that ImageHeaderParserUtils asks each parser in list order on the same stream and returns
 * the first answer that is not unknown. The fake parsers read two bytes and recognise a first byte
 * of 0x89 only when built with knows set. Because each fake consumes bytes, a correct answer from
 * the second parser shows the stream was rewound between parsers.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {

    /** Reads two bytes; 0x89 first is a PNG turned 6 if {@code knows}. */
    static ImageHeaderParser parser(boolean knows) {
        // Only the InputStream overloads can answer; the ByteBuffer overloads always report
        // UNKNOWN or -1.
        return new ImageHeaderParser() {
            public ImageType getType(InputStream is) throws IOException { return readTwo(is) == 0x89 && knows ? ImageType.PNG : ImageType.UNKNOWN; }
            public ImageType getType(ByteBuffer buffer) { return ImageType.UNKNOWN; }
            public int getOrientation(InputStream is, ArrayPool pool) throws IOException { return readTwo(is) == 0x89 && knows ? 6 : -1; }
            public int getOrientation(ByteBuffer buffer, ArrayPool pool) { return -1; }
        };
    }

    /**
     * Consumes two bytes and returns the first; without a rewind, the next parser would start at
     * 'N' instead of 0x89 and answer unknown.
     */
    static int readTwo(InputStream is) throws IOException {
        int first = is.read();
        is.read();
        return first;
    }

    @Test
    public void asksEachParserFromTheStartUntilOneKnows() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        List<ImageHeaderParser> parsers = Arrays.asList(parser(false), parser(true));
        ArrayPool pool = new LruArrayPool();
        // parser(false) reads first and gives UNKNOWN, so the PNG result shows parser(true) saw
        // the stream from its start.
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(png), pool));
        // Likewise for orientation, where the first parser's -1 counts as not knowing.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(png), pool));
        // With only a parser that does not know, the result stays UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(Arrays.asList(parser(false)), new ByteArrayInputStream(png), pool));
    }
}
