/*
 * Checks device registration and the monthly token sync under Robolectric by setting AppState ids
 * and reading what they leave behind: the calls the Koin-provided RpcBackend received, MMKV's
 * HAS_SAVED_DEVICE flag and WorkManager's WorkSpec table. Each test starts from the reset in
 * startAfresh. That reset first joins any DeviceRegistration thread left by an app start, so its
 * calls land before the reset and not inside the next test. Tests trigger registration through
 * AppRepository.launch, through app.onCreate, or by running MonthlyFcmTokenSyncWorker directly.
 * They idle the main looper before expecting enqueued work to have run.
 */
package app.session

import android.os.Looper
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.feature.AppRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.quatanix.framework.worker.DeviceRegistrationWorker
import com.quatanix.framework.worker.MonthlyFcmTokenSyncWorker
import com.tencent.mmkv.MMKV
import core.AppState
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.work.impl.WorkManagerImpl
import rpc.RpcBackend

@RunWith(RobolectricTestRunner::class)
class DeviceSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin = GlobalContext.get()
    /**
     * Resolved once per test instance; tests read its received list, whose entries carry method,
     * message and headers.
     */
    private val backend = koin.get<RpcBackend>()

    /**
     * Sets both session ids on the shared AppState, where null means the id is missing.
     */
    private fun ids(user: String?, device: String?) {
        AppState.userId = user
        AppState.deviceId = device
    }

    /**
     * Joins every live thread named DeviceRegistration so work begun by an app start ends before
     * the test goes on; with none running it returns at once.
     */
    private fun awaitStart() = Thread.getAllStackTraces().keys.filter { it.name == "DeviceRegistration" }.forEach { it.join() }

    // The app's start registered the device and scheduled the token sync under whatever ids an earlier test left.
    @Before
    fun startAfresh() {
        awaitStart()
        ids(null, null)
        backend.received.clear()
        // Clearing the flag makes the device look never saved; assertSaved then expects it to read
        // "true".
        koin.get<MMKV>().putString("HAS_SAVED_DEVICE", null)
        // Deleting the WorkSpec rows and the kept requests empties the history states() reads, so
        // each test sees only the work it enqueued itself.
        WorkManagerImpl.getInstance(app).workDatabase.database.delete("WorkSpec", null, null)
        WorkManagerImpl.getInstance(app).requests.clear()
    }

    /**
     * Also resets after each test, so a later app start does not inherit this test's ids.
     */
    @After
    fun clearIds() = ids(null, null)

    /**
     * Lists the state of every WorkSpec row for the worker name in insertion order, e.g.
     * [CANCELLED, ENQUEUED] after a replacing enqueue; an empty list means nothing was enqueued.
     */
    private fun states(name: String = "DeviceRegistrationWorker") = WorkManagerImpl.getInstance(app).workDatabase.database.rawQuery("SELECT state FROM WorkSpec WHERE name=? ORDER BY rowid", arrayOf(name))
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /**
     * Reads the user, device and version headers in that order; a missing header appears as null.
     */
    private fun headers(call: RpcBackend.Call) = listOf("x-user-id", "x-device-id", "x-app-version").map { call.headers.get(it) }

    private fun assertSaved() {
        // single() fails unless exactly one call arrived, so a duplicate from a retry or an app
        // start is caught too.
        val call = backend.received.single()
        assertEquals("saveDevice" to SaveDeviceInput("d1", "robolectric robolectric, ANDROID 15 (API 35)"), call.method to call.message)
        assertEquals(listOf("u1", "d1", "4.5.10"), headers(call))
        assertEquals("true", koin.get<MMKV>().getString("HAS_SAVED_DEVICE", null))
    }

    @Test
    fun appStartRegistersTheDeviceOnceAndSchedulesTheTokenSyncOnce() {
        // The first start runs with no ids, so registration and the token sync are left enqueued
        // instead of sent.
        app.onCreate()
        awaitStart()
        assertEquals(listOf("ENQUEUED"), states())
        assertEquals(listOf("ENQUEUED"), states("MonthlyFcmTokenSyncWorker"))
        ids("u1", "d1")
        // Advancing the main looper by a minute lets the enqueued work run now that both ids
        // exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        val calls = GlobalContext.get().get<RpcBackend>().received
        assertEquals(listOf("saveDevice", "syncFcmToken"), calls.map { it.method })
        // The sync call carries the device id and the token FirebaseMessaging reports.
        assertEquals(listOf("d1", FirebaseMessaging.getInstance().token.result), calls[1].message)
        // A second start finds the device saved: registration ends SUCCEEDED, the sync stays one
        // ENQUEUED row, and the backend looked up again from GlobalContext must hold no calls
        // although two were recorded above.
        app.onCreate()
        awaitStart()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("SUCCEEDED"), states())
        assertEquals(listOf("ENQUEUED"), states("MonthlyFcmTokenSyncWorker"))
        assertTrue(GlobalContext.get().get<RpcBackend>().received.isEmpty())
    }

    @Test
    fun registrationSavesTheDeviceOverTheChannel() {
        ids("u1", "d1")
        // With both ids present, launch saves over the channel at once and enqueues no worker,
        // hence the empty state list.
        koin.get<AppRepository>().launch(0)
        assertSaved()
        assertEquals(listOf<String>(), states())
    }

    @Test
    fun failedRegistrationIsEnqueuedWithReplaceAndRetriedByTheWorker() {
        val repository = koin.get<AppRepository>()
        // Each of the two launches lacks one id and fails; the second enqueue replaces the first,
        // leaving one CANCELLED and one ENQUEUED row.
        ids("u1", null)
        repository.launch(0)
        ids(null, "d1")
        repository.launch(0)
        assertEquals(listOf("CANCELLED", "ENQUEUED"), states())
        // Every kept request is for DeviceRegistrationWorker.
        assertEquals(setOf(DeviceRegistrationWorker::class.java), WorkManagerImpl.getInstance(app).requests.values.map { it.workerClass }.toSet())
        // Idling while userId is still null lets the worker run without being able to send, so the
        // states and the backend stay unchanged.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CANCELLED", "ENQUEUED"), states())
        assertTrue(backend.received.isEmpty())
        // deviceId is still d1 from the second launch, so setting only the user id is enough for
        // the retry to save.
        AppState.userId = "u1"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(listOf("CANCELLED", "SUCCEEDED"), states())
        assertSaved()
    }

    @Test
    fun fcmTokenIsSyncedOnlyWhenTheTokenTaskSucceeds() {
        ids("u1", "d1")
        val worker = MonthlyFcmTokenSyncWorker(app, WorkerParameters())
        val token = FirebaseMessaging.getInstance().token
        // Starting undispatched runs doWork until it waits on the token task, so it sees the
        // exception set next.
        val failed = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { worker.doWork() }
        token.setException(IOException("SERVICE_NOT_AVAILABLE"))
        // A failed token task makes the worker return FAILURE without sending anything.
        assertEquals(Result.FAILURE, runBlocking { failed.await() })
        assertTrue(backend.received.isEmpty())
        // A token task with a result lets a fresh doWork send the device id together with that
        // token.
        FirebaseMessaging.getInstance().token.setResult("tok")
        assertEquals(Result.SUCCESS, runBlocking { worker.doWork() })
        val call = backend.received.single()
        assertEquals("syncFcmToken" to listOf("d1", "tok"), call.method to call.message)
        assertEquals(listOf("u1", "d1", "4.5.10"), headers(call))
    }

    @Test
    fun aMissingSessionIdFailsTheCallBeforeItIsSent() {
        val bridge = koin.get<ChannelBridge>()
        // Each pair lacks one id; sending fails with Kotlin's lateinit error naming userId when
        // the user is null and deviceId otherwise.
        for ((user, device) in listOf(null to "d1", "u1" to null)) {
            ids(user, device)
            val e = assertThrows(UninitializedPropertyAccessException::class.java) { bridge.send(SaveDeviceInput("d1", "x")) }
            assertEquals("lateinit property ${if (user == null) "userId" else "deviceId"} has not been initialized", e.message)
        }
        // No failing send reached the backend.
        assertTrue(backend.received.isEmpty())
    }
}
