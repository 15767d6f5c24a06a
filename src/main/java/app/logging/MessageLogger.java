/*
 * Appends each message and its parameters to the shared LogBuffer as a LogEntry.
 */
package app.logging;

import logs.LogBuffer;

public class MessageLogger {
    public void log(String message, Object... params) {
        LogBuffer.shared.add(new LogEntry(message, params));
    }
}
