/*
 * Reads the cached app config from MMKV and turns its JSON object into an AppConfig of key/value
 * entries in JSON key order.
 */
package app.appconfig;

import app.model.AppConfig;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Local cache of the app config: "app_config_version:v1" (decimal string) and "app_config_data:v1" (a JSON object's UTF-8 bytes, none = empty).
 */
public class AppConfigLocalStore {
    public final MMKV store;

    public AppConfigLocalStore(MMKV store) {
        this.store = store;
    }

    public AppConfig loadConfig() {
        // A missing data key falls back to "{}", which parses to an empty map and so gives an
        // AppConfig where every key is null.
        LinkedHashMap values = new Gson().fromJson(new String(store.getBytes("app_config_data:v1", "{}".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8), LinkedHashMap.class);
        return new AppConfig(new ArrayList(values.entrySet()));
    }
}
