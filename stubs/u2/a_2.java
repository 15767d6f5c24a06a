// Stand-in for WorkManager's ConstraintListener (obfuscated name).
package u2;

public interface a_2 {
}
