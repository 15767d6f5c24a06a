// Stand-in for WorkManager WorkerParameters.
package androidx.work;

/**
 * Empty, unlike WorkManager's, which carries the work id, input data and tags.
 */
public final class WorkerParameters {
}
