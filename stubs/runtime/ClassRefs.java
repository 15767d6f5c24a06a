// Stand-in for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass.
package runtime;

import kotlin.jvm.internal.Reflection;

public final class ClassRefs {
    public static ClassRef of(Class cls) {
        return () -> Reflection.getOrCreateKotlinClass(cls);
    }
}
