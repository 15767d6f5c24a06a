// Stand-in for Firebase SessionGenerator (with SessionDetails).
package sessions;

import java.util.UUID;

public final class SessionGenerator {
    public static final class Details {
        public final String sessionId;
        public final String firstSessionId;
        public final int sessionIndex;
        public final long startTimestampUs;

        Details(String sessionId, String firstSessionId, int sessionIndex, long startTimestampUs) {
            this.sessionId = sessionId;
            this.firstSessionId = firstSessionId;
            this.sessionIndex = sessionIndex;
            this.startTimestampUs = startTimestampUs;
        }
    }

    public Details generate(Details current) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return current == null
                ? new Details(id, id, 0, System.currentTimeMillis() * 1000)
                : new Details(id, current.firstSessionId, current.sessionIndex + 1, System.currentTimeMillis() * 1000);
    }
}
