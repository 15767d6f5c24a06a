/*
 * Immutable holder of a user's name and UUID strings.
 */
package settings;

public final class AppConfig {
    public final String userName;
    public final String userUuid;

    public AppConfig(String userName, String userUuid) {
        this.userName = userName;
        this.userUuid = userUuid;
    }
}
