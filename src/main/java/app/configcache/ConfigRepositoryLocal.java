/*
 * ConfigRepository over MMKV; ModuleList binds it as ConfigRepository and ConfigSource.
 */
package app.configcache;

import app.config.ConfigRepository;

import com.tencent.mmkv.MMKV;

public class ConfigRepositoryLocal extends ConfigRepository {
    public ConfigRepositoryLocal(MMKV dataSource) {
        super(dataSource);
    }
}
