// Stand-in for Glide Key.
package j3;

public interface e_2 {
}
