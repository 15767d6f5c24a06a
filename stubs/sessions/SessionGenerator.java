// Stand-in for Firebase SessionGenerator (with SessionDetails).
package sessions;

import java.util.UUID;

public final class SessionGenerator {
    /**
     * Unlike Firebase, these details carry no session start timestamp.
     */
    public static final class Details {
        public final String sessionId;
        public final String firstSessionId;
        public final int sessionIndex;

        Details(String sessionId, String firstSessionId, int sessionIndex) {
            this.sessionId = sessionId;
            this.firstSessionId = firstSessionId;
            this.sessionIndex = sessionIndex;
        }
    }

    public Details generate(Details current) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return current == null
                ? new Details(id, id, 0)
                : new Details(id, current.firstSessionId, current.sessionIndex + 1);
    }
}
