// Stand-in for AndroidX Lifecycle MutableLiveData.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
    public MutableLiveData() {
    }

    public MutableLiveData(Object value) {
        super(value);
    }

    public Object current() {
        return getValue();
    }
}
