// Stand-in for androidx.datastore.preferences.core.MutablePreferences.
package prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MutablePrefs {
    private final Map values = new LinkedHashMap();

    public Map asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap(values));
    }

    public void set(PrefKey key, Object value) {
        // Null is stored here; DataStore removes the key instead.
        values.put(key, value);
    }

    public Object remove(PrefKey key) {
        return values.remove(key);
    }
}
