// Stand-in for Glide Key.
package com.bumptech.glide.load;

public interface Key {
}
