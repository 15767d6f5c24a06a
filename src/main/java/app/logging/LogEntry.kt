/*
 * Holds a log message with its arguments and its creation time in milliseconds, and compares,
 * hashes and prints entries by all three.
 */
package app.logging

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale

class LogEntry(val message: String, val parameters: Array<Any>) {
    val timestamp = System.currentTimeMillis()

    fun formatTimestamp(): String {
        // Formats in the default time zone on a 24-hour clock, with no date part.
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.ROOT)
        return dateFormat.format(Date(timestamp))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as LogEntry

        if (message != other.message) return false
        // Compares elements with equals, so nested arrays inside parameters match only by
        // reference.
        if (!Arrays.equals(parameters, other.parameters)) return false
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + Arrays.hashCode(parameters)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "LogEntry(message=$message, parameters=${Arrays.toString(parameters)}, timestamp=$timestamp)"
    }
}
