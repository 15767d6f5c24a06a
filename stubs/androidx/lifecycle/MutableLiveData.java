// Stand-in for AndroidX Lifecycle MutableLiveData (obfuscated members the app calls).
package androidx.lifecycle;

public class MutableLiveData extends d0_2 {
    public MutableLiveData() {
    }

    public MutableLiveData(Object value) {
        super(value);
    }

    public Object current() {
        return d();
    }
}
