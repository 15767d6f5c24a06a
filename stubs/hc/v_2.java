// Stand-in for kotlinx.coroutines CoroutineScope.
package hc;

public interface v_2 {
}
