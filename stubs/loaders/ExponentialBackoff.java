// Stand-in for a library backoff built from its initial delay in milliseconds.
package loaders;

public class ExponentialBackoff {
    public ExponentialBackoff(long initialDelayMs) {
    }
}
