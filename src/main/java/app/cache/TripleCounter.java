package app.cache;

/**
 * Three independent int counters. Both constructors leave all three at 0.
 */
public final class TripleCounter {

    public int first;
    public int second;
    public int third;

    public TripleCounter() {
        first = 0;
        second = 0;
        third = 0;
    }

    // Leaves all counters at their defaults.
    public TripleCounter(int ignored) {
    }
}
