package presence;

import scopes.ClosableScope;

import tasks.BackgroundJob;

public final class LastSeenUpdater {
    public final ClosableScope scope = new ClosableScope();
    public BackgroundJob job;
    /** Reports this device's last-seen time to the server. */
    public final Runnable report;
    public final long intervalMs;

    public LastSeenUpdater(Runnable report, long intervalMs) {
        this.report = report;
        this.intervalMs = intervalMs;
    }
}
