// Stand-in for a merged library callback adapter.
package wrappers;

public class CallbackWrapper {
    public CallbackWrapper(int kind, Object owner) {
    }
}
