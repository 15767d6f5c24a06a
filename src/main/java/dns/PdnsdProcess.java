/*
 * Shared volatile slots for a running process and its logger thread, visible across threads.
 */
package dns;

public final class PdnsdProcess {
    public static volatile Process process;
    public static volatile Thread loggerThread;
}
