package app.configcache;

import app.config.ConfigRepository;
import app.data.ConfigSource;

import com.tencent.mmkv.MMKV;

public class ConfigRepositoryLocal extends ConfigRepository implements ConfigSource {
    public ConfigRepositoryLocal(MMKV dataSource) {
        super(dataSource);
    }
}
