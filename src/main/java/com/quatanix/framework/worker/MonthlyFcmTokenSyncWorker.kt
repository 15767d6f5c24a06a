/*
 * A WorkManager coroutine job that reads the device id, fetches the current Firebase Messaging
 * token and passes both to the injected ChannelBridge store.
 */
package com.quatanix.framework.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import device.DeviceInfo
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.session.ChannelBridge

class MonthlyFcmTokenSyncWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val store: ChannelBridge by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override suspend fun doWork(): Result {
        return try {
            val deviceId = DeviceInfo.deviceId

            // await suspends until the Firebase task completes, and a failed task throws here, so
            // control goes to the catch.
            val latestToken = FirebaseMessaging.getInstance().token.await()

            store.setAttribute(deviceId, latestToken)

            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from DeviceInfo, the token fetch or setAttribute ends this run as
            // failure, which WorkManager does not retry.
            Result.failure()
        }
    }
}
