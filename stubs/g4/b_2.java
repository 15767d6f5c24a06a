// Stand-in for Glide FactoryPools.Poolable.
package g4;

public interface b_2 {
    e_2 c();
}
