// Stand-in for Koin org.koin.core.Koin (hands on to it).
package inject;

import diagnostics.LevelLogger;

import java.util.ArrayList;
import java.util.List;

import modules.DefinitionModule;

import org.koin.core.Koin;

public final class Container {
    public final LevelLogger logger;
    public final InstanceRegistry registry;
    private final Koin koin;

    public Container(Koin koin) {
        this.koin = koin;
        logger = new LevelLogger(koin.getLogger());
        registry = new InstanceRegistry(koin.getInstanceRegistry());
    }

    public void loadModules(List modules, boolean allowOverride) {
        ArrayList koinModules = new ArrayList();
        for (Object module : modules) {
            koinModules.add(((DefinitionModule) module).module);
        }
        koin.loadModules(koinModules, allowOverride, false);
    }
}
