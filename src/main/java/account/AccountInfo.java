/*
 * Immutable record of an account's username, connection counts and expiration values.
 */
package account;

public record AccountInfo(String username, int countConnections, int limitConnections, String expirationDate, int expirationDays) {
}
