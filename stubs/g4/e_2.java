// Stand-in for Glide StateVerifier.
package g4;

public class e_2 {
}
