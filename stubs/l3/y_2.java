// Stand-in for Glide Resource.
package l3;

public interface y_2 {
    int b();

    void recycle();
}
