// Stand-in for Glide DiskCache.Writer.
package a1;

public interface x_2 {
}
