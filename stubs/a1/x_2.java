// Stand-in for Glide DiskCache.Writer.
package a1;

import java.io.File;

public interface x_2 {
    boolean write(File file);
}
