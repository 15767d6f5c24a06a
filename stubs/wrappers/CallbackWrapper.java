// Stand-in for a merged library callback adapter.
package wrappers;

public class CallbackWrapper {
    public final Object owner;

    public CallbackWrapper(int kind, Object owner) {
        this.owner = owner;
    }
}
