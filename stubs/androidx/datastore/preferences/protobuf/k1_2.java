// Stand-in for R8-merged kotlin.io.closeFinally, Koin indexKey and Koin measureDuration.
package androidx.datastore.preferences.protobuf;

import java.io.Closeable;

import kotlin.io.CloseableKt;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

import qualifiers.TypeQualifier;
import runtime.ClassRef;

public final class k1_2 {
    public static String k(ClassRef clazz, Qualifier typeQualifier, TypeQualifier scopeQualifier) {
        return BeanDefinitionKt.indexKey(clazz.kclass(), typeQualifier, scopeQualifier.qualifier());
    }

    public static double m(Runnable code) {
        long start = System.nanoTime();
        code.run();
        return (System.nanoTime() - start) / 1e6;
    }

    public static void d(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
