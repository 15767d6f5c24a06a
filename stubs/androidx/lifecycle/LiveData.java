// Stand-in for AndroidX Lifecycle LiveData (observers are Function1s).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import functions.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData {
    private volatile Object value;
    private volatile boolean set;
    private final List<Callback> observers = new CopyOnWriteArrayList<>();

    public LiveData() {
    }

    public LiveData(Object value) {
        this.value = value;
        set = true;
    }

    /**
     * Unlike AndroidX, which throws off the main thread, this stub accepts setValue from any
     * thread.
     */
    public void setValue(Object value) {
        this.value = value;
        set = true;
        for (Callback observer : observers) observer.invoke(value);
    }

    public void postValue(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    public void observeForever(Callback observer) {
        observers.add(observer);
        if (set) observer.invoke(value);
    }

    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    public Object getValue() {
        return value;
    }
}
