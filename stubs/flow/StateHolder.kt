// Stand-in for kotlinx-coroutines StateFlowImpl (MutableStateFlow) as Room's table versions use it.
package flow

import collectors.Collector
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.flow.MutableStateFlow
import symbols.Symbols

class StateHolder(initial: Any?) {
    @Volatile @JvmField var state: Any? = initial ?: Symbols.NULL
    private val flow = MutableStateFlow(state)

    fun compareAndSet(expect: Any?, update: Any?): Boolean {
        val next = update ?: Symbols.NULL
        synchronized(this) {
            if (state != (expect ?: Symbols.NULL)) return false
            state = next
            flow.value = next
        }
        return true
    }

    suspend fun collect(collector: Collector): Nothing =
        flow.collect { collector.emit(if (it === Symbols.NULL) null else it) }

    companion object {
        @JvmField
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateHolder::class.java, Any::class.java, "state")
    }
}
