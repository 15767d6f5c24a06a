// Stand-in for a library backoff built from its initial delay in milliseconds.
package loaders;

public class ExponentialBackoff {
    public final long initialDelayMs;

    public ExponentialBackoff(long initialDelayMs) {
        this.initialDelayMs = initialDelayMs;
    }
}
