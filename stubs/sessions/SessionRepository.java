// Stand-in for Firebase SessionDataSerializer.
package sessions;

public final class SessionRepository {
    public final SessionGenerator generator = new SessionGenerator();
}
