// Stand-in for Glide GifHeaderParser.
package com.bumptech.glide.gifdecoder;

import java.nio.ByteBuffer;

public class GifHeaderParser {
    public ByteBuffer rawData;
    public Object header;
}
