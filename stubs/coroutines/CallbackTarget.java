// Stand-in for the callback target a library registers through a CallbackWrapper.
package coroutines;

public interface CallbackTarget {
}
