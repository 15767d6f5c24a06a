// Stand-in for Glide StateVerifier.
package com.bumptech.glide.util.pool;

public class StateVerifier {
}
