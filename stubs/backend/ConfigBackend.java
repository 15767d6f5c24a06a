// Stand-in for the app's config backend: versioned data per service, served over HTTP on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigBackend implements Closeable {
    final HttpServer server;
    final Map<String, Integer> versions = new ConcurrentHashMap<>();
    final Map<String, byte[]> data = new ConcurrentHashMap<>();

    public ConfigBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            byte[] body = path.length != 3 ? null
                    : "version".equals(path[2]) ? String.valueOf(versions.getOrDefault(path[1], 0)).getBytes(StandardCharsets.UTF_8)
                    : data.get(path[1]);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public void publish(String service, int version, byte[] bytes) {
        data.put(service, bytes);
        versions.put(service, version);
    }

    public String url(String service) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + service + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
