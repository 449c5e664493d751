/*
 * Runs a list of image header parsers in order over one image source and returns the first
 * orientation or image type that a parser recognises. Each public entry point wraps its source in
 * an OrientationParser or TypeParser callback. That callback decides how each parser gets a fresh
 * view of the data. runParsers and runTypeParsers then loop over the list and stop at the first
 * result other than -1 or UNKNOWN. A file descriptor is rewound before and after each parser,
 * while a stream is marked once and reset after each parser, so every parser starts reading at the
 * same byte.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {

    /**
     * A new buffered stream over the rewound descriptor is built for each parser, so no parser
     * sees a position left by another one. The finally block closes that stream and rewinds the
     * descriptor again, leaving it at its start for the next parser and for the caller.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool) throws IOException {
        return runParsers(parsers, new OrientationParser() {
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // Close failures are swallowed so they cannot replace the parser's
                            // result or the exception it threw.
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    source.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 without any parser being called.
        if (is == null) {
            return -1;
        }
        InputStream toRestore = is;
        // reset only works on streams that support mark, so other streams are wrapped in a pooled
        // buffering stream.
        if (!is.markSupported()) {
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream markedStream = toRestore;
        // The mark is set once, before any parser runs. The read limit bounds how far a parser may
        // read and still reset to the start; reading past it can make reset fail.
        markedStream.mark(5242880);
        return runParsers(parsers, new OrientationParser() {
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Because reset is in finally, it runs even when a parser throws, and the
                    // stream goes back to the marked start for the next parser.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Returns the first result that is not -1 and asks no later parser. For example, with parsers
     * answering -1, 6 and 3 the result is 6 and the third parser is never called. An empty list,
     * or all parsers answering -1, gives -1. An IOException from any parser ends the loop and
     * propagates.
     */
    private static int runParsers(List<ImageHeaderParser> parsers, OrientationParser parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = parser.parseOrientation(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder source, final ArrayPool byteArrayPool) throws IOException {
        return runTypeParsers(parsers, new TypeParser() {
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    source.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream toRestore = is;
        if (!is.markSupported()) {
            toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        final InputStream markedStream = toRestore;
        markedStream.mark(5242880);
        return runTypeParsers(parsers, new TypeParser() {
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN without any parser being called.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, new TypeParser() {
            public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
                // Every parser receives the same buffer object, and nothing here restores its
                // position between parsers.
                return parser.getType(byteBuffer);
            }
        });
    }

    /**
     * Uses the same first-match rule as runParsers, with UNKNOWN as the no-result value; an empty
     * list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType runTypeParsers(List<ImageHeaderParser> parsers, TypeParser parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parser.parseType(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * These callbacks keep the shared loops independent of how each source is presented to a
     * parser.
     */
    private interface OrientationParser {
        int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeParser {
        ImageHeaderParser.ImageType parseType(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
