// Stand-in for gRPC ObjectPool.
package channel;

public interface ObjectPool {
    Object getObject();

    void returnObject(Object instance);
}
