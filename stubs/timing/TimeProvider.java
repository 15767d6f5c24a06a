// Stand-in for datatransport Clock.
package timing;

public class TimeProvider {
    public TimeProvider(int kind) {
    }
}
