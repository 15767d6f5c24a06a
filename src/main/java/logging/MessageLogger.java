/*
 * Adds nothing to app.logging.MessageLogger; it only makes the type available in this package.
 */
package logging;

public class MessageLogger extends app.logging.MessageLogger {
}
