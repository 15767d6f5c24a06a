package events;

import androidx.lifecycle.d0_2;

import app.feature.ConsumableValue;

public final class EventSignals {
    public static void emit(Object value, d0_2 signal) {
        signal.g(new ConsumableValue(value));
    }
}
