// Stand-in for Gson (obfuscated fromJson/toJson), handing on to com.google.gson.Gson.
package q9;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public final class m_2 {
    private final Gson gson = new Gson();

    public Object b(Class<?> type, String json) {
        return type == r_2.class ? new r_2(JsonParser.parseString(json).getAsJsonObject()) : gson.fromJson(json, type);
    }

    public String e(Object value) {
        return gson.toJson(value);
    }
}
