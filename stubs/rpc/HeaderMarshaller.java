// Stand-in for gRPC Metadata.AsciiMarshaller.
package rpc;

public interface HeaderMarshaller {
    String toAsciiString(Object value);
}
