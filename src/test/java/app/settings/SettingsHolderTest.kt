/*
 * Exercises SettingsHolder, which plays a different role for each constructor shape: task
 * listener, binder call writer, label checker, header text, layout bounds, shared resource, table
 * versions, settings reader and asset loader. Each test builds the holder for one role against
 * real Android objects from Robolectric. It then compares the holder's output with values worked
 * out by hand.
 */
package app.settings

import android.net.Uri
import android.os.*
import android.view.View
import android.widget.FrameLayout
import channel.*
import client.ParcelablePayload
import continuations.PendingContinuation
import flow.StateHolder
import headers.KeyValueBuilder
import java.io.*
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.*
import labels.LabelValues
import loaders.MultiLoaderFactory
import metrics.*
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recycler.*
import service.*
import storage.FileStore
import time.Clock

@RunWith(RobolectricTestRunner::class)
class SettingsHolderTest {
    val app = RuntimeEnvironment.getApplication()

    @Test fun latchListenersAndTaskCompletion() {
        // Success, failure and cancel each bring the latch that the tag-1 holder exposes as value
        // down to zero.
        for (f in listOf<(SettingsHolder) -> Unit>({ it.onSuccess(1) }, { it.onFailure(Exception()) }, { it.onCanceled() }))
            assertEquals(0L, (SettingsHolder(1, 0.toByte()).also(f).value as CountDownLatch).count)
        // A tag-0 holder wraps a continuation; completing the task resumes it with the result, the
        // exception, or a CancellationException when canceled without one, and an exception wins
        // over the canceled flag.
        fun await(e: Exception?, canceled: Boolean) = runCatching {
            runBlocking { suspendCancellableCoroutine<Any> { Task().run { addOnCompleteListener(SettingsHolder(0, PendingContinuation(it))); complete(e, canceled, "r") } } }
        }
        val boom = Exception()
        assertEquals("r", await(null, false).getOrThrow())
        assertSame(boom, await(boom, true).exceptionOrNull())
        assertTrue(await(null, true).exceptionOrNull() is CancellationException)
    }

    @Test fun remoteCallWritesTokenFlagAndPayload() {
        val seen = mutableListOf<String>()
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("svc")
                seen += "$code $flags ${data.readInt()} ${data.readString()}"
                // The third transaction throws; the holder passes that to its caller and leaves
                // that task uncompleted.
                if (seen.size > 2) throw RemoteException()
                return true
            }
        }
        val client = ServiceClient(ServiceProxy(binder, "svc"))
        val payload = object : ParcelablePayload {
            override fun describeContents() = 0
            override fun writeToParcel(p: Parcel, f: Int) = p.writeString("p")
        }
        val sources = List(3) { TaskSource() }
        // Each recorded line is code, flags, a presence int and a string: a payload writes 1 and
        // then its own string, as in "1 1 1 p", while null writes 0 and nothing, so readString
        // gives null.
        SettingsHolder(0, payload).accept(client, sources[0])
        SettingsHolder(0, null).accept(client, sources[1])
        assertThrows(RemoteException::class.java) { SettingsHolder(0, null).accept(client, sources[2]) }
        assertEquals(listOf(true, true, false), sources.map { it.task.complete })
        assertEquals(listOf("1 1 1 p", "1 1 0 null", "1 1 0 null"), seen)
    }

    @Test fun labelCountsAndKeyValueText() {
        val d = MetricDescriptor(listOf("a"), listOf("b", "c"))
        val h = SettingsHolder(arrayListOf(), MetricOptions())
        val one = LabelValues(listOf("x"))
        val two = LabelValues(listOf("y", "z"))
        val iae = IllegalArgumentException::class.java
        // Both check methods give the same messages; substring(20) drops their shared first 20
        // characters so only the count text is compared.
        for (check in listOf(h::checkLabelCounts, h::verifyLabelCounts)) {
            check(d, one, two)
            // The descriptor has one required and two optional labels: two required values fail,
            // and so does a null optional list.
            assertEquals(listOf("required labels provided. Expected: 1", "optional labels provided. Expected: 2"),
                listOf({ check(d, two, two) }, { check(d, one, null) }).map { assertThrows(iae, it).message!!.substring(20) })
        }
        // A list element that is not a label fails with ClassCastException once checks run.
        assertThrows(ClassCastException::class.java) { SettingsHolder(arrayListOf<Any?>(1), MetricOptions()).checkLabelCounts(d, one, two) }
        // Entries pair up as name then value; the trailing X has no value and is left out of the
        // text.
        val headers = KeyValueBuilder().apply { entries += listOf("Host", "h", "Accept", "*/*", "X") }
        assertEquals("Host: h\nAccept: */*\n", SettingsHolder(headers).toString())
    }

    @Test fun layoutBounds() {
        val parent = FrameLayout(app).apply { setPadding(16, 0, 24, 0); right = 1080 }
        val child = View(app).also { parent.addView(it) }
        child.layoutParams = ItemLayoutParams(200, 10).apply { leftMargin = 4; rightMargin = 6; decorInsets.set(8, 0, 2, 0) }
        child.layout(100, 0, 300, 10)
        val h = SettingsHolder(0, ItemLayoutManager(parent))
        // Start is the left padding 16; end is 1080 − 24 = 1056; the child's start is 100 − margin
        // 4 − inset 8 = 88; its end is 300 + margin 6 + inset 2 = 308.
        assertEquals(listOf(16, 1056, 88, 308), listOf(h.getParentStart(), h.getParentEnd(), h.getChildStart(child), h.getChildEnd(child)))
        assertSame(child, h.getChildAt(0))
    }

    @Test fun sharedResourceRefcountedAndDestroyedLater() {
        var closed = 0
        val res = object : Resource {
            override fun create() = Any()
            override fun close(instance: Any?) { closed++ }
        }
        val h = SettingsHolder(0, res)
        val a = h.getObject()
        assertSame(a, h.getObject())
        h.returnObject(a); h.returnObject(a)
        // Two gets then two returns bring the count to zero, yet the instance is not closed at
        // once, so the next get returns it again.
        assertSame(a, h.getObject())
        // Returning an object that is not the shared instance is rejected.
        assertThrows(IllegalArgumentException::class.java) { h.returnObject(Any()) }
        h.returnObject(a)
        // Closing happens later on another thread; poll up to three seconds for the entry to leave
        // the shared map, then expect exactly one close.
        val deadline = System.currentTimeMillis() + 3000
        while (ResourceHolder.shared.instances.containsKey(res) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, closed)
        // Once destroyed, the instance can no longer be returned.
        assertThrows(IllegalArgumentException::class.java) { h.returnObject(a) }
    }

    @Test fun tableVersionsBumped() {
        // Three tables; invalidating {1, 7} and then {1} bumps index 1 twice, while 7 lies outside
        // the array and leaves no mark.
        val t = SettingsHolder(3)
        t.onTablesInvalidated(setOf(1, 7)); t.onTablesInvalidated(setOf(1))
        assertArrayEquals(intArrayOf(0, 2, 0), (t.value as StateHolder).state as IntArray)
    }

    @Test fun cachedSettingsReadAndParsed() {
        val cache = SettingsHolder(FileStore(app.filesDir))
        val file = File(app.filesDir, "com.crashlytics.settings.json")
        // Both a missing file and a malformed one give null instead of throwing.
        assertNull(cache.createBackground())
        file.writeText("{")
        assertNull(cache.createBackground())
        file.writeText("""{"settings_version":3,"cache_duration":10,"features":{"collect_anrs":true}}""")
        val p = SettingsHolder(0, object : Clock(0) { override fun now() = 1000L })
        val s = p.parseSettings(cache.createBackground()!!)
        // Expiry is now 1000 + cache_duration 10 s × 1000 = 11000, and collectReports is true
        // though the JSON does not set it.
        assertEquals(listOf(11000L, 3, 10, true, true), listOf(s.expiresAtMillis, s.settingsVersion, s.cacheDurationSeconds, s.collectReports, s.collectAnrs))
        val d = p.parseSettings(JSONObject("""{"settings_version":2,"cache_duration":10}"""))
        // A version-2 object gets 3600 seconds despite naming 10, so expiry is 1000 + 3,600,000 =
        // 3601000.
        assertEquals("3601000 3600", "${d.expiresAtMillis} ${d.cacheDurationSeconds}")
        // An empty object lacks required fields and throws JSONException.
        assertThrows(JSONException::class.java) { p.parseSettings(JSONObject()) }
    }

    @Test fun assetLoaderFetchesAssetStream() {
        val loader = SettingsHolder(0, app.assets).build(MultiLoaderFactory())
        val uri = Uri.parse("file:///android_asset/images/android-logo-mask.png")
        assertEquals(listOf(true, false), listOf(uri, Uri.parse("file:///sdcard/a.png")).map { loader.handles(it) })
        val fetcher = loader.buildLoadData(uri)
        assertEquals(0x89, (fetcher.loadData() as InputStream).read())
        fetcher.cleanup()
    }
}
