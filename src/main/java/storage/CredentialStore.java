/*
 * Contract for loading and saving the account's Credentials as a single object.
 */
package storage;

import account.Credentials;

public interface CredentialStore {
    Credentials loadCredentials();

    void saveCredentials(Credentials credentials);
}
