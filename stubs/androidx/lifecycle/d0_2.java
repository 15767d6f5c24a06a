// Stand-in for AndroidX Lifecycle LiveData (obfuscated: i = setValue, g = postValue, d = getValue; observers are Function1s).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import functions.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d0_2 {
    private volatile Object value;
    private volatile boolean set;
    private final List<Callback> observers = new CopyOnWriteArrayList<>();

    public d0_2() {
    }

    public d0_2(Object value) {
        this.value = value;
        set = true;
    }

    public void i(Object value) {
        this.value = value;
        set = true;
        for (Callback observer : observers) observer.invoke(value);
    }

    public void g(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> i(value));
    }

    public void observeForever(Callback observer) {
        observers.add(observer);
        if (set) observer.invoke(value);
    }

    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    public Object d() {
        return value;
    }
}
