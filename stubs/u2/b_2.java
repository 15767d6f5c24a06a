// Stand-in for WorkManager's BaseConstraintController (obfuscated members the app calls).
package u2;

public class b_2 {
    public final v2.e_2 a;

    public b_2(v2.e_2 tracker) {
        a = tracker;
    }
}
