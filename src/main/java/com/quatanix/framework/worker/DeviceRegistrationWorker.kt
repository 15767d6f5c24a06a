/*
 * Runs as a WorkManager coroutine job that sends this device's id, with a make, model and Android
 * release description, over the injected channel bridge. Success is then recorded in MMKV under
 * HAS_SAVED_DEVICE. Any exception makes the job return Result.retry, so WorkManager runs it again
 * with its backoff.
 */
package com.quatanix.framework.worker

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.device.DeviceState
import app.session.ChannelBridge
import app.session.SaveDeviceInput
import com.tencent.mmkv.MMKV
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Retries the device registration that DeviceRegistrationCoroutine could not finish.
 */
class DeviceRegistrationWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private val channelBridge: ChannelBridge by inject()
    private val preferences: MMKV by inject()

    override suspend fun doWork(): Result {
        return try {
            // A null deviceId becomes an exception, so it takes the retry path instead of sending
            // without an id.
            val deviceId = DeviceState.deviceId ?: throw IllegalStateException("deviceId")
            channelBridge.send(
                SaveDeviceInput(
                    deviceId,
                    "${Build.MANUFACTURER} ${Build.MODEL}, ANDROID ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
                )
            )
            // The flag is written only after send returned without throwing.
            preferences.putBoolean("HAS_SAVED_DEVICE", true)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
