/*
 * Carries the report action, the pause between reports in milliseconds and a scope. job is public
 * and mutable, so the running job can be stored here.
 */
package presence;

import scopes.ClosableScope;

import tasks.BackgroundJob;

public final class LastSeenUpdater {
    public final ClosableScope scope = new ClosableScope();
    public BackgroundJob job;
    public final Runnable report;
    public final long intervalMs;

    public LastSeenUpdater(Runnable report, long intervalMs) {
        this.report = report;
        this.intervalMs = intervalMs;
    }
}
