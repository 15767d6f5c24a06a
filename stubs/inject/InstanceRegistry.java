// Stand-in for Koin org.koin.core.registry.InstanceRegistry (hands on to it).
package inject;

import java.util.concurrent.ConcurrentHashMap;

public final class InstanceRegistry {
    public final ConcurrentHashMap definitions;

    public InstanceRegistry(org.koin.core.registry.InstanceRegistry registry) {
        definitions = (ConcurrentHashMap) registry.getInstances();
    }
}
