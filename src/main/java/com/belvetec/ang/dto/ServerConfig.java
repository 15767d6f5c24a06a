/*
 * Wraps an outbounds JSON array and picks the proxy outbound, the first whose protocol is in the
 * fixed list.
 */
package com.belvetec.ang.dto;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class ServerConfig {
    private static final List<String> PROXY_PROTOCOLS = Arrays.asList("vmess", "vless", "trojan", "shadowsocks", "socks", "http");

    public final JsonArray outbounds;

    public ServerConfig(JsonArray outbounds) {
        this.outbounds = outbounds;
    }

    public JsonObject getProxyOutbound() {
        for (JsonElement outbound : outbounds) {
            JsonElement protocol = outbound.getAsJsonObject().get("protocol");
            // Entries without a protocol are skipped, a non-object entry makes getAsJsonObject
            // throw IllegalStateException, and no match gives null.
            if (protocol != null && PROXY_PROTOCOLS.contains(protocol.getAsString())) return outbound.getAsJsonObject();
        }
        return null;
    }
}
