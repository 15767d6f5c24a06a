/*
 * Wraps a CredentialStore. Each field's LazyHolder gets a LiveDataFactory over this repository,
 * and the index 0, 1 or 2 follows username, password and token in declaration order.
 */
package app.feature;

import lazy.LazyHolder;

import storage.CredentialStore;

/**
 * The stored username, password and token, each as LiveData built on first use.
 */
public final class CredentialRepository {
    public final CredentialStore credentialStore;
    public final LazyHolder username = new LazyHolder(new LiveDataFactory(this, 0));
    public final LazyHolder password = new LazyHolder(new LiveDataFactory(this, 1));
    public final LazyHolder token = new LazyHolder(new LiveDataFactory(this, 2));

    public CredentialRepository(CredentialStore credentialStore) {
        this.credentialStore = credentialStore;
    }
}
