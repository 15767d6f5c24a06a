/*
 * Turns JSON text into a ServerConfig built from an outbounds array, or returns null when no such
 * array can be formed.
 */
package v2ray;

import com.belvetec.ang.dto.ServerConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ServerConfigParser {
    // Takes a full v2ray config with "outbounds" or a single outbound object.
    public static ServerConfig parse(String text) {
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // A full config wins even if it also has a protocol key, and its outbounds array is
            // passed on unchanged.
            if (json.has("outbounds")) return new ServerConfig(json.getAsJsonArray("outbounds"));
            // An object with neither key is treated as no outbound at all.
            if (!json.has("protocol")) return null;
            JsonArray outbounds = new JsonArray();
            outbounds.add(json);
            return new ServerConfig(outbounds);
        } catch (RuntimeException e) {
            // Malformed JSON, a top-level array or an outbounds value that is not an array all
            // throw RuntimeExceptions, which end here as null.
            return null;
        }
    }
}
