/*
 * Reads the local user config from MMKV. load builds the settings AppConfig from the stored user
 * name and uuid, getItems lists the stored items, and getSelectedItem matches the stored selection
 * name against that list. Every call re-reads and re-parses the stored bytes, so nothing is cached
 * between calls.
 */
package app.config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.ConfigSource;
import app.model.ConfigItem;

import com.tencent.mmkv.MMKV;

import settings.AppConfig;

/** "config_data:v1" holds UTF-8 JSON: {"user_name", "user_uuid", "items": [{"name"}]}; "config_selected:v1" the chosen name. */
public class ConfigRepository implements ConfigSource {
    public final MMKV dataSource;

    public ConfigRepository(MMKV dataSource) {
        this.dataSource = dataSource;
    }

    private JSONObject data() throws JSONException {
        byte[] bytes = dataSource.getBytes("config_data:v1", null);
        // No stored bytes yields an empty object, which load then reports as no config.
        return bytes == null ? new JSONObject() : new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    public AppConfig load() {
        try {
            JSONObject data = data();
            // Any non-empty object gives an AppConfig, with null name or uuid for each missing
            // field.
            return data.length() == 0 ? null : new AppConfig(data.optString("user_name", null), data.optString("user_uuid", null));
        } catch (JSONException corrupt) {
            // Unparseable stored bytes count as no config instead of failing the caller.
            return null;
        }
    }

    public List<ConfigItem> getItems() throws JSONException {
        List<ConfigItem> items = new ArrayList<>();
        JSONArray array = data().optJSONArray("items");
        // A missing items array gives an empty list; an element without "name" throws
        // JSONException.
        for (int i = 0; array != null && i < array.length(); i++) items.add(new ConfigItem(array.getJSONObject(i).getString("name")));
        return items;
    }

    public ConfigItem getSelectedItem() throws JSONException {
        String name = dataSource.getString("config_selected:v1", null);
        for (ConfigItem item : getItems()) {
            // A null selection never equals an item name, so it ends in null.
            if (item.getName().equals(name)) return item;
        }
        return null;
    }
}
