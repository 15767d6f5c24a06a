/*
 * Wraps the value in ConsumableValue and posts it, so emit may be called from any thread.
 */
package events;

import androidx.lifecycle.LiveData;

import app.feature.ConsumableValue;

public final class EventSignals {
    public static void emit(Object value, LiveData signal) {
        signal.postValue(new ConsumableValue(value));
    }
}
