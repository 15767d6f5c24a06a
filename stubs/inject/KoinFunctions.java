// Stand-in for Koin's indexKey and measureDuration, merged by R8.
package inject;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

import qualifiers.TypeQualifier;
import runtime.ClassRef;

public final class KoinFunctions {
    public static String indexKey(ClassRef clazz, Qualifier typeQualifier, TypeQualifier scopeQualifier) {
        return BeanDefinitionKt.indexKey(clazz.kclass(), typeQualifier, scopeQualifier.qualifier());
    }

    public static double measureDuration(Runnable code) {
        long start = System.nanoTime();
        code.run();
        return (System.nanoTime() - start) / 1e6;
    }
}
