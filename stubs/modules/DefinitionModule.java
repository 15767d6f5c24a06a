// Stand-in for Koin org.koin.core.module.Module (hands on to it).
package modules;

import factories.SingleFactory;

import java.util.ArrayList;

import org.koin.core.module.Module;

import runtime.ClassRef;

public final class DefinitionModule {
    public final Module module;

    public DefinitionModule() {
        this(new Module());
    }

    public DefinitionModule(Module module) {
        this.module = module;
    }

    public void register(String key, SingleFactory factory, boolean allowOverride) {
        ArrayList types = new ArrayList();
        for (Object type : factory.definition.secondaryTypes) {
            types.add(((ClassRef) type).kclass());
        }
        factory.definition.bean.setSecondaryTypes(types);
        module.saveMapping(key, factory.factory);
    }
}
