/*
 * Persists login credentials as three string entries in an MMKV store and reads them back into a
 * new Credentials object.
 */
package app.session;

import account.Credentials;

import checks.Preconditions;

import com.tencent.mmkv.MMKV;

import storage.CredentialStore;

public final class MmkvCredentialStore implements CredentialStore {
   public final MMKV store;

   public MmkvCredentialStore(MMKV dataSource) {
      Preconditions.checkNotNull("dataSource", dataSource);
      this.store = dataSource;
   }

   public final Credentials loadCredentials() {
      MMKV store = this.store;
      // Each read passes a default that is returned when the key is absent, so loading works even
      // if nothing was ever saved.
      String username = store.getString("username", "");
      String password = store.getString("password", "");
      String uuid = store.getString("uuid", "");
      Credentials credentials = new Credentials();
      credentials.username = username;
      credentials.password = password;
      credentials.uuid = uuid;
      return credentials;
   }

   public final void saveCredentials(Credentials credentials) {
      String username = credentials.username;
      MMKV store = this.store;
      // These keys match the ones read in loadCredentials, so a saved object reads back field for
      // field.
      store.putString("username", username);
      store.putString("password", credentials.password);
      store.putString("uuid", credentials.uuid);
   }
}
