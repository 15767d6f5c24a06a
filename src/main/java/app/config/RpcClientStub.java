/*
 * Talks to one config service through a shared OkHttp client. Endpoint names resolve against the
 * base URL, a null input sends a GET and any other input a text POST, and a non-success reply
 * becomes an IOException.
 */
package app.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of one backend config service: GET url/version gives the published version, url/data the bytes.
 */
public class RpcClientStub implements RemoteConfigSource {
    static final OkHttpClient HTTP = new OkHttpClient();
    public final HttpUrl url;

    public RpcClientStub(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad base fails at
        // construction.
        this.url = HttpUrl.get(url);
    }

    @Override
    public int getVersion() throws IOException {
        // The body is trimmed first, so a trailing newline is tolerated; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(new String(call("version", null), StandardCharsets.UTF_8).trim());
    }

    @Override
    public byte[] fetchConfig(String input) throws IOException {
        return call("data", input);
    }

    public byte[] call(String method, String input) throws IOException {
        Request.Builder request = new Request.Builder().url(url.resolve(method));
        if (input != null) {
            request.post(RequestBody.create(input, MediaType.get("text/plain; charset=utf-8")));
        }
        // try-with-resources closes the response and frees its connection, also when the error is
        // thrown.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + response.request().url());
            }
            return response.body().bytes();
        }
    }
}
