// Stand-in for kotlin.reflect.KClass.
package runtime;

import kotlin.reflect.KClass;

public interface ClassRef {
    KClass kclass();
}
