// Stand-in for WorkManager's NetworkRequestConstraintController log tag (obfuscated name).
package t2;

public final class k_2 {
    public static final String a = "WM-NetworkRequestConstr";
}
