// Stand-in for Koin SingleInstanceFactory (hands on to org.koin.core.instance.SingleInstanceFactory).
package factories;

import definitions.Definition;

import org.koin.core.instance.SingleInstanceFactory;

public final class SingleFactory {
    public final Definition definition;
    public final SingleInstanceFactory factory;

    public SingleFactory(Definition definition) {
        this.definition = definition;
        factory = new SingleInstanceFactory(definition.bean);
    }
}
