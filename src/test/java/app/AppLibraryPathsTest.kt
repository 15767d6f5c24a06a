/*
 * Robolectric tests that check library-style helpers through their visible effects. They cover an
 * LRU resource cache and object pool, thread factories and priorities, WebView feature gating by
 * provider version, IME content commits into a session, and version probes with log entries. Each
 * test builds its own objects on the shared application context. webViewFeatureChecks clears the
 * global supported set in finally, so the other tests never see its additions.
 */
package app

import android.app.ActivityManager
import android.content.ClipDescription
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.*
import android.view.ContentInfo
import android.view.inputmethod.*
import app.cache.*
import app.ixvenix.ContentInputConnection
import app.logging.LogEntry
import app.threading.*
import app.webviewcompat.*
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.*
import ime.ImeHost
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import quanodex.*
import timeout.TimeoutNode
import widget.ImeSession

@RunWith(RobolectricTestRunner::class)
class AppLibraryPathsTest {
    val app = RuntimeEnvironment.getApplication()

    /**
     * Acts as both resource and cache key. Its size is fixed at construction and recycle only sets
     * a flag, so a test can see which entries the cache dropped.
     */
    class Res(private val bytes: Int, var recycled: Boolean = false) : Resource, Key {
        override fun getSize() = bytes
        override fun recycle() { recycled = true }
    }

    @Test fun glideCachePoolAndMemory() {
        // Capacity 10 against sizes 6, 6 and 20: adding the second 6 takes the total to 12, which
        // pushes out the first. The 20 exceeds the whole capacity and ends up recycled, while the
        // second 6 stays.
        val cache = ResourceLruCache(10).apply { listener = Engine() }
        val res = listOf(Res(6), Res(6), Res(20))
        res.forEach { cache.put(it, it) }
        assertFalse(res[0].recycled)
        // Recycling is posted to the main looper, so nothing is recycled until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false, true), res.map { it.recycled })
        assertSame(res[1], cache.get(res[1]))
        // Releasing into the pool clears the parser's buffer and header before the parser is kept
        // for reuse.
        val parser = GifHeaderParser().apply { rawData = ByteBuffer.allocate(1); header = Any() }
        val pool = ResourcePool(1).apply { release(parser) }
        assertTrue(parser.rawData == null && parser.header == null && pool.pool.peek() === parser)
        // The memory cache scale is 1 on a normal device and 0 once the device reports low RAM.
        assertEquals(1f, MemoryConfig(app).memoryCacheScale)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(0f, MemoryConfig(app).memoryCacheScale)
    }

    @Test fun priorityThreads() {
        val f = PriorityThreadFactory(ThreadPoolConfig(), "source", false)
        // Both threads throw. Names count up from 0 within one factory, and each uncaught
        // throwable is logged once, which gives the count of 2 below.
        val threads = List(2) { f.newThread { throw Error() } }
        threads.forEach { it.start(); it.join() }
        assertEquals(listOf("glide-source-thread-0", "glide-source-thread-1"), threads.map { it.name })
        // The priorities are read back by thread id after each thread has run.
        assertEquals(9, Process.getThreadPriority(threads[0].id.toInt()))
        assertEquals(2, ShadowLog.getLogsForTag("GlideExecutor").count { it.msg == "Request threw uncaught throwable" })
        // A PriorityThread with no task stays alive until it is interrupted, then ends.
        val idle = PriorityThread(ThreadGroup("g"), "idle").apply { start(); join(50) }
        assertTrue(idle.isAlive)
        idle.interrupt(); idle.join(2000)
        assertFalse(idle.isAlive)
        assertEquals(19, Process.getThreadPriority(idle.id.toInt()))
        val fired = CountDownLatch(1)
        // The latch shows that timedOut is called on its own after enter, within the 2 s wait.
        object : TimeoutNode() { override fun timedOut() = fired.countDown() }.enter(1_000_000)
        assertTrue(fired.await(2, TimeUnit.SECONDS))
    }

    @Test fun webViewFeatureChecks() {
        // The default provider is the incompatible one, so every check starts disabled.
        assertTrue(WebViewProviderLoader.provider is IncompatibleProvider)
        // The three checks share the same feature names and differ only in the int mode 0 to 2.
        val checks = (0..2).map { FeatureCheck("F", "F_DEV", it) }
        assertEquals(listOf(false, false, false), checks.map { it.isEnabled() })
        try {
            // With version code 636700000 and F_DEV supported, only mode 0 turns on; mode 2 also
            // needs MULTI_PROFILE.
            ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { longVersionCode = 636700000 })
            WebViewFeatures.supported.add("F_DEV")
            assertEquals(listOf(true, false, false), checks.map { it.isEnabled() })
            WebViewFeatures.supported.add("MULTI_PROFILE")
            assertTrue(checks[2].isEnabled())
            // One below that version code turns mode 0 off again even though F_DEV is still
            // listed, so the version acts as a lower bound.
            ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { longVersionCode = 636699999 })
            assertFalse(checks[0].isEnabled())
        } finally {
            // supported is shared static state, so clearing it keeps later tests unaffected.
            WebViewFeatures.supported.clear()
        }
    }

    @Test fun imeContentCommittedToSession() {
        val session = ImeSession(app)
        var consume = true
        var got: ContentInfo? = null
        // The listener records each ContentInfo, then returns null to consume it or the payload to
        // decline it.
        session.setOnReceiveContentListener(arrayOf("image/*")) { _, p -> got = p; if (consume) null else p }
        val conn = ContentInputConnection(BaseInputConnection(session, false), ImeHost().also { it.session = session })
        val info = InputContentInfo(Uri.parse("content://a/1"), ClipDescription("d", arrayOf("image/png")), Uri.parse("https://l/"))
        val opts = Bundle().apply { putInt("k", 1) }
        val key = "androidx.core.view.extra.INPUT_CONTENT_INFO"
        // With flag 1 the listener gets source 2, the clip, the link and the caller's extras, plus
        // the InputContentInfo under the androidx key in a copied bundle. The caller's opts never
        // gain that key.
        assertTrue(conn.commitContent(info, 1, opts))
        got!!.run {
            assertEquals(listOf(2, "content://a/1", "https://l/", 1), listOf(source, clip.getItemAt(0).uri.toString(), linkUri.toString(), extras!!.getInt("k")))
            assertSame(info, extras!!.getParcelable<InputContentInfo>(key))
        }
        assertFalse(opts.containsKey(key))
        // With flag 0 the caller's bundle is passed through as the very same object.
        assertTrue(conn.commitContent(info, 0, opts))
        assertSame(opts, got!!.extras)
        consume = false
        // When the listener hands the payload back, commitContent returns false.
        assertFalse(conn.commitContent(info, 0, opts))
    }

    @Test fun versionProbesAndLogEntries() {
        // Release 12.1 reads as major 12 and minor 1. A release with no minor part, such as 15,
        // reads minor 0.
        ShadowBuild.setVersionRelease("12.1")
        assertEquals(listOf(12, 1), listOf(MajorVersionProbe.INSTANCE.readMajor(), MinorVersionProbe.INSTANCE.readMinor()))
        ShadowBuild.setVersionRelease("15")
        assertEquals(0, MinorVersionProbe.INSTANCE.readMinor())
        var a: LogEntry; var b: LogEntry
        // Loops until both entries share a timestamp, because equality and hashCode include it.
        do { a = LogEntry("m", arrayOf(1)); b = LogEntry("m", arrayOf(1)) } while (a.timestamp != b.timestamp)
        assertEquals(listOf(a, a.hashCode()), listOf(b, b.hashCode()))
        // Sleeping 2 ms guarantees the next entry a later timestamp, so it no longer equals a.
        Thread.sleep(2)
        assertNotEquals(a, LogEntry("m", arrayOf(1)))
        // %tT with the root locale gives the 24-hour hours:minutes:seconds form.
        assertEquals(String.format(Locale.ROOT, "%tT", a.timestamp), a.formatTimestamp())
        assertEquals("LogEntry(message=m, parameters=[1], timestamp=${a.timestamp})", a.toString())
    }
}
