// Stand-in for Koin org.koin.core.logger.Level.
package loglevel;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR, NONE
}
