// Stand-in for gRPC Metadata.AsciiKey.
package rpc;

public final class AsciiKey extends HeaderKey {
    public final HeaderMarshaller marshaller;

    public AsciiKey(String name, HeaderMarshaller marshaller) {
        super(name);
        this.marshaller = marshaller;
    }
}
