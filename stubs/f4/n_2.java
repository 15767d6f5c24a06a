// Stand-in for Glide util Util.
package f4;

public final class n_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();
}
