/*
 * Process-wide handles to the running tun2socks process and its log thread. Both are volatile so
 * other threads see each update.
 */
package tun2socks;

public final class Tun2SocksProcess {
    public static volatile Process process;
    public static volatile Thread loggerThread;
}
