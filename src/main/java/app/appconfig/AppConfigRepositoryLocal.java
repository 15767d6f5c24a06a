/*
 * Local app config repository; load reads the MMKV-cached config through loadConfig.
 */
package app.appconfig;

import app.model.AppConfig;

import com.tencent.mmkv.MMKV;

public final class AppConfigRepositoryLocal extends AppConfigLocalStore {
    public AppConfigRepositoryLocal(MMKV store) {
        super(store);
    }

    public AppConfig load() {
        return loadConfig();
    }
}
