// Stand-in for Okio AsyncTimeout.Companion.
package timing;

public final class TimeoutSupport {
}
