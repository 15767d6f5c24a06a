// Stand-in for AndroidX Lifecycle LiveData (obfuscated: i = setValue, g = postValue, d = getValue).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class d0_2 {
    private volatile Object value;

    public d0_2() {
    }

    public d0_2(Object value) {
        this.value = value;
    }

    public void i(Object value) {
        this.value = value;
    }

    public void g(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> i(value));
    }

    public Object d() {
        return value;
    }
}
