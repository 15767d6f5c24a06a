/*
 * Builds a complete v2ray config string around one outbound. A copy of the outbound is tagged
 * proxy, may have its credentials overwritten, and goes first in the outbounds of a fixed base.
 * The base listens for SOCKS on localhost and routes private addresses to direct. The result
 * always has status true; a malformed outbound, such as one without settings or the expected vnext
 * or servers array, throws instead of returning a failure.
 */
package v2ray;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class V2rayConfigBuilder {
    private static final int SOCKS_PORT = 10808;

    /**
     * The only routing rule covers private IPs, so every other destination falls through to the
     * first outbound, the proxy. The direct outbound must keep its tag for that rule to resolve.
     */
    private static final String BASE = "{\"log\":{\"loglevel\":\"warning\"},"
            + "\"inbounds\":[{\"tag\":\"socks\",\"listen\":\"127.0.0.1\",\"port\":" + SOCKS_PORT + ",\"protocol\":\"socks\","
            + "\"settings\":{\"auth\":\"noauth\",\"udp\":true},\"sniffing\":{\"enabled\":true,\"destOverride\":[\"http\",\"tls\"]}}],"
            + "\"outbounds\":[],"
            + "\"routing\":{\"domainStrategy\":\"IPIfNonMatch\",\"rules\":[{\"type\":\"field\",\"ip\":[\"geoip:private\"],\"outboundTag\":\"direct\"}]}}";

    public static V2rayConfigResult build(Context context, JsonObject outbound, String uuid, String password) {
        // A deep copy keeps the caller's outbound free of the new tag and credentials.
        JsonObject proxy = outbound.deepCopy();
        proxy.addProperty("tag", "proxy");
        JsonObject settings = proxy.getAsJsonObject("settings");
        String protocol = proxy.get("protocol").getAsString();
        // A null or empty uuid keeps the ids already in the outbound. Otherwise every user of
        // every vnext server gets the same id.
        if ((protocol.equals("vmess") || protocol.equals("vless")) && uuid != null && !uuid.isEmpty()) {
            for (JsonElement server : settings.getAsJsonArray("vnext")) {
                for (JsonElement user : server.getAsJsonObject().getAsJsonArray("users")) user.getAsJsonObject().addProperty("id", uuid);
            }
        } else if ((protocol.equals("trojan") || protocol.equals("shadowsocks")) && password != null && !password.isEmpty()) {
            // The same rule applies to trojan and shadowsocks passwords. Other protocols pass
            // through untouched.
            for (JsonElement server : settings.getAsJsonArray("servers")) server.getAsJsonObject().addProperty("password", password);
        }
        // The base is parsed on every call, so each result starts from a fresh copy.
        JsonObject config = JsonParser.parseString(BASE).getAsJsonObject();
        JsonArray outbounds = config.getAsJsonArray("outbounds");
        // Order matters: adding proxy first makes it the default outbound ahead of direct and
        // block.
        outbounds.add(proxy);
        outbounds.add(JsonParser.parseString("{\"tag\":\"direct\",\"protocol\":\"freedom\"}"));
        outbounds.add(JsonParser.parseString("{\"tag\":\"block\",\"protocol\":\"blackhole\"}"));
        return new V2rayConfigResult(true, config.toString());
    }
}
