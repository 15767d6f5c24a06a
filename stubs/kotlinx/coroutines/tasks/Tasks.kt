// Stand-in for kotlinx-coroutines-play-services Task.await().
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener {
        val error = exception
        // Canceled tasks are not checked here, unlike the library.
        if (error != null) cont.resumeWithException(error) else cont.resume(result)
    }
}
