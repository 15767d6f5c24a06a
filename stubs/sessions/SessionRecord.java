// Stand-in for Firebase SessionData.
package sessions;

import java.util.Map;

public final class SessionRecord {
    public final SessionGenerator.Details sessionDetails;
    public final Long backgroundTime;

    /**
     * processDataMap is ignored here, while Firebase's SessionData keeps it.
     */
    public SessionRecord(SessionGenerator.Details sessionDetails, Long backgroundTime, Map processDataMap) {
        this.sessionDetails = sessionDetails;
        this.backgroundTime = backgroundTime;
    }
}
