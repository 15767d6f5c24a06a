// Stand-in for Glide GifHeaderParser.
package i3;

import java.nio.ByteBuffer;

public class c_2 {
    public ByteBuffer b;
    public Object c;
}
