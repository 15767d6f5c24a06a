// Stand-in for Koin BeanDefinition (hands on to org.koin.core.definition.BeanDefinition).
package definitions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import qualifiers.TypeQualifier;
import runtime.ClassRef;

public final class Definition {
    public final BeanDefinition bean;
    public List secondaryTypes = Collections.emptyList();

    public Definition(TypeQualifier scopeQualifier, ClassRef primaryType, Function2 definition, DefinitionKind kind) {
        bean = new BeanDefinition(scopeQualifier.qualifier(), primaryType.kclass(), null, definition, Kind.valueOf(kind.name()), new ArrayList());
    }
}
