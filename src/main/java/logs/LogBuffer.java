/*
 * A process-wide log store where every method locks the instance. entries returns a copy, so
 * callers can iterate without holding the lock. summary gives the newest entry, or null when the
 * buffer is empty. Entries are only ever added.
 */
package logs;

import java.util.ArrayList;
import java.util.List;

import app.logging.LogEntry;

public final class LogBuffer {
    public static final LogBuffer shared = new LogBuffer();

    private final List<LogEntry> entries = new ArrayList<>();

    public synchronized void add(LogEntry entry) {
        entries.add(entry);
    }

    public synchronized List<LogEntry> entries() {
        return new ArrayList<>(entries);
    }

    public synchronized LogEntry summary() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }
}
