// Stand-in for gRPC SharedResourceHolder.Resource.
package channel;

public interface Resource {
    Object create();

    void close(Object instance);
}
