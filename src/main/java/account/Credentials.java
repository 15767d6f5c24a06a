/*
 * Mutable holder for a username, password, uuid and token in public fields.
 */
package account;

public final class Credentials {
    public String username;
    public String password;
    public String uuid;
    public String token;
}
