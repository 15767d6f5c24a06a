/*
 * Forwards each message key and its parameters to this instance's own MessageLogger.
 */
package logging;

public class LogListener {
    private final MessageLogger logger = new MessageLogger();

    public void log(String message, Object... params) {
        logger.log(message, params);
    }
}
