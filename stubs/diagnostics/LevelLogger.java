// Stand-in for Koin Logger (hands on to org.koin.core.logger.Logger).
package diagnostics;

import loglevel.LogLevel;

import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;

public final class LevelLogger {
    private final Logger logger;

    public LevelLogger(Logger logger) {
        this.logger = logger;
    }

    public boolean isLoggable(LogLevel level) {
        return logger.isAt(Level.valueOf(level.name()));
    }

    public void log(LogLevel level, String message) {
        logger.log(Level.valueOf(level.name()), message);
    }
}
