// Stand-in for Glide GlideExecutor.DefaultPriorityThreadFactory.
package app.threading;

public final class ThreadPoolConfig {
}
