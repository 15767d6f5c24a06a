// Stand-in for kotlinx-coroutines FlowCollector.
package collectors

fun interface Collector {
    suspend fun emit(value: Any?)
}
