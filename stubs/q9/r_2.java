// Stand-in for Gson JsonObject (obfuscated), wrapping com.google.gson.JsonObject.
package q9;

import com.google.gson.JsonObject;

public final class r_2 {
    private final JsonObject json;

    r_2(JsonObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
