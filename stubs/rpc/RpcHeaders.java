// Stand-in for gRPC Metadata: a multimap of request headers.
package rpc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RpcHeaders {
    public static final HeaderMarshaller asciiMarshaller = value -> (String) value;
    public final Map<String, List<String>> values = new LinkedHashMap<>();

    public void put(AsciiKey key, String value) {
        values.computeIfAbsent(key.name, n -> new ArrayList<>()).add(key.marshaller.toAsciiString(value));
    }

    public String get(String name) {
        List<String> all = values.get(name);
        return all == null ? null : all.get(all.size() - 1);
    }
}
