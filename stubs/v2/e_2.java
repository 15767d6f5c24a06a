// Stand-in for WorkManager's ConstraintTracker (obfuscated members the app calls).
package v2;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class e_2 {
    public final Object c = new Object();
    public final Set d = new LinkedHashSet();

    public abstract void d();
}
