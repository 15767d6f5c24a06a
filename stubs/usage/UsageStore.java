// Stand-in for Firebase HeartBeatInfoStorage.
package usage;

import java.time.Instant;
import java.time.ZoneOffset;

import prefs.PrefKey;

public final class UsageStore {
    public static final PrefKey countKey = new PrefKey("fire-count");

    public String formatDay(long millis) {
        return Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toLocalDate().toString();
    }
}
