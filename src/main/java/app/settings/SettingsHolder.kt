/*
 * Wraps one value chosen by a numeric type code and implements many callback, loader, pool and
 * layout interfaces, with each method casting that value to the type it needs. Each secondary
 * constructor pairs a code with a value, so only the methods that match the constructor used can
 * run without a ClassCastException. The pool methods share a reference-counted cache that is
 * guarded by the shared holder's lock, and each getObject must be balanced by a returnObject with
 * the same instance. Other methods count down a latch, resume a continuation, send a one-way
 * binder call, read cached settings JSON, track table versions or measure child views.
 */
package app.settings

import android.content.Context
import android.content.res.AssetManager
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.ViewGroup

import checks.Checks

import channel.CachedInstance
import channel.FixedObject
import channel.ManagedChannel
import channel.ObjectPool
import channel.Resource
import channel.ResourceHolder
import channel.SafeRunnable
import channel.ThreadUtil

import collectors.Collector

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.AssetPathFetcher

import config.BuildConstants

import content.ContentHolder

import continuations.PendingContinuation

import coroutines.CallbackTarget

import flow.StateHolder

import headers.KeyValueBuilder

import helpers.DestroyTask
import helpers.FallbackTransform
import helpers.MessageRegistry
import helpers.SettingsUpdateStatusChecker

import inject.InstanceProvider

import labels.LabelValues

import loaders.AssetFetcherFactory
import loaders.AssetLoader
import loaders.ExponentialBackoff
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.MultiLoaderFactory

import metrics.MetricDescriptor
import metrics.MetricOptions

import parcel.ParcelUtils

import client.ParcelablePayload

import recycler.BoundsCallback
import recycler.ItemLayoutManager
import recycler.ItemLayoutParams

import registry.CallbackRegistry

import remote.RemoteCall

import service.ServiceClient
import service.ServiceProxy

import settingsmodel.Settings
import settingsmodel.SettingsTransform

import storage.FileStore

import symbols.Symbols

import time.Clock

import timing.TimeProvider

import transport.AppInstallConverter

import util.Item

import wrappers.CallbackWrapper

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

/**
 * value is a plain JVM field with no getter; type is read only by getObject, returnObject and
 * toString.
 */
class SettingsHolder(val type: Int, @JvmField val value: Any?) : SuccessListener, FailureListener, CanceledListener,
    ModelLoaderFactory, AssetFetcherFactory, CompleteListener, RemoteCall, BoundsCallback, ObjectPool,
    InstanceProvider {

    /**
     * marker is never read and only gives this constructor its own signature; for example, type 14
     * stores an AtomicInteger starting at 0, and any unlisted code stores ContentHolder(3).
     */
    constructor(type: Int, marker: Byte) : this(type,
        when (type) {
            1 -> CountDownLatch(1)
            7 -> ExponentialBackoff(500L)
            14 -> AtomicInteger(0)
            21 -> ConcurrentHashMap<Any, Any>(16)
            else -> ContentHolder(3)
        }
    )

    /**
     * Registers a wrapper around this holder before the constructor returns, so the registry can
     * call back into it right away.
     */
    constructor(registry: CallbackRegistry, target: CallbackTarget) : this(27, target) {
        registry.addCallback(CallbackWrapper(1, this))
    }

    constructor(context: Context) : this(3, SettingsUpdateStatusChecker(context, 1))

    constructor(fixedObject: FixedObject?) : this(16, fixedObject) {
        Checks.checkNotNull("object", fixedObject)
    }

    /**
     * Points at a fixed file name inside the store's directory, which createBackground later
     * reads.
     */
    constructor(fileStore: FileStore) : this(8, File(fileStore.directory as File, "com.crashlytics.settings.json"))

    constructor(hasRestarted: Boolean): this(26, AtomicBoolean(hasRestarted))

    /**
     * Copies the builder's entries into a String array that toString prints pair by pair.
     */
    constructor(builder: KeyValueBuilder) : this(28, builder.entries.toArray(arrayOfNulls<String>(builder.entries.size)))

    /**
     * options is not stored; only the list is kept for the label-count checks.
     */
    constructor(items: ArrayList<Any?>, options: MetricOptions) : this(19, items)

    /**
     * Starts with one version counter of 0 per table, and onTablesInvalidated increments these
     * counters.
     */
    constructor(tableCount: Int) : this(15, StateHolder(IntArray(tableCount)))

    private fun ignore(obj: Any?) {}

    /**
     * Failure, cancellation and success all count down the same latch, and since type 1 creates it
     * with a count of 1, whichever outcome comes first releases the waiters.
     */
    override fun onFailure(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    /**
     * The task source is completed only after transact returns without throwing.
     */
    override fun accept(client: Any?, source: Any?) {
        val serviceClient = client as ServiceClient
        val completion = source as TaskSource
        val service = serviceClient.getService() as ServiceProxy
        val payload = value as ParcelablePayload?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelUtils.marker
        // A flag tells the receiver whether a payload follows.
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 with flag 1, the binder one-way flag, so no reply parcel is
            // passed and the call does not wait for the remote side.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            // Returns the parcel to the platform pool even when transact throws.
            parcel.recycle()
        }
        completion.setResult(null)
    }

    override fun onCanceled() {
        (value as CountDownLatch).countDown()
    }

    fun checkLabelCounts(descriptor: MetricDescriptor, required: LabelValues?, optional: LabelValues?) {
        // A null required set counts as a mismatch, so the check fails and reports the expected
        // count in its message.
        val requiredMatches = required != null && required.count == descriptor.requiredLabels.size
        val requiredLabels = descriptor.requiredLabels
        val optionalLabels = descriptor.optionalLabels
        Checks.checkArgumentWithValue(requiredLabels.size, "Incorrect number of required labels provided. Expected: %s", requiredMatches)
        val optionalMatches = optional != null && optional.count == optionalLabels.size
        Checks.checkArgumentWithValue(optionalLabels.size, "Incorrect number of optional labels provided. Expected: %s", optionalMatches)
        // No element can have the type the listeners are cast to, so any element fails.
        val iterator = (value as List<*>).iterator()
        if (iterator.hasNext()) {
            iterator.next()!!.javaClass
            throw ClassCastException()
        }
    }

    fun verifyLabelCounts(descriptor: MetricDescriptor, required: LabelValues?, optional: LabelValues?) {
        val requiredMatches = required != null && required.count == descriptor.requiredLabels.size
        val requiredLabels = descriptor.requiredLabels
        val optionalLabels = descriptor.optionalLabels
        Checks.checkArgumentWithValue(requiredLabels.size, "Incorrect number of required labels provided. Expected: %s", requiredMatches)
        val optionalMatches = optional != null && optional.count == optionalLabels.size
        Checks.checkArgumentWithValue(optionalLabels.size, "Incorrect number of optional labels provided. Expected: %s", optionalMatches)
        // No element can have the type the listeners are cast to, so any element fails.
        val iterator = (value as List<*>).iterator()
        if (iterator.hasNext()) {
            iterator.next()!!.javaClass
            throw ClassCastException()
        }
    }

    override fun getParentEnd(): Int {
        val layoutManager = value as ItemLayoutManager
        // Gives the right edge of the content area; for example, width 400 with right padding 16
        // gives 384.
        return layoutManager.width - layoutManager.getPaddingRight()
    }

    /**
     * Declared to return Nothing, so it never returns normally and ends only by throwing.
     */
    suspend fun collect(collector: Collector): Nothing {
        (value as StateHolder).collect(collector)
    }

    /**
     * Type 16 hands out the fixed object itself, while every other type shares one
     * reference-counted instance per resource.
     */
    override fun getObject(): Any? {
        when (type) {
            16 -> return value
            else -> {
                val resource = value as Resource
                val holder = ResourceHolder.shared
                return synchronized(holder) {
                    // The first request creates the instance and caches it under the resource key,
                    // and later calls reuse it.
                    var cached = holder.instances.get(resource) as CachedInstance?
                    if (cached == null) {
                        cached = CachedInstance(resource.create())
                        holder.instances.put(resource, cached)
                    }
                    val destroyTask = cached.destroyTask
                    // Cancels, without interrupting, any destroy that an earlier returnObject
                    // scheduled, so an instance borrowed again within the delay survives.
                    if (destroyTask != null) {
                        destroyTask.cancel(false)
                        cached.destroyTask = null
                    }
                    // Each call adds one reference that a matching returnObject must remove.
                    cached.refcount++
                    cached.payload
                }
            }
        }
    }

    override fun get(): Any {
        // value must be a BuildConstants whose own value is a Context, and each call builds a new
        // converter.
        val context = (value as BuildConstants).value as Context
        val timeProvider = TimeProvider(15)
        val clock = Clock(15)
        return AppInstallConverter(context, timeProvider, clock, 18)
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        // Gives the outer left edge including decoration and margin; for example, left 100, inset
        // 4 and margin 8 give 88.
        return view.left - (view.layoutParams as ItemLayoutParams).decorInsets.left - layoutParams.leftMargin
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Ignores this holder's value and builds a fetcher for the given asset path.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher {
        return AssetPathFetcher(manager, path, 1)
    }

    /**
     * Does nothing for an empty set; otherwise it retries until its compare-and-set wins against
     * concurrent updates.
     */
    fun onTablesInvalidated(tableIds: Set<Int>) {
        val nullSymbol = Symbols.NULL
        if (!tableIds.isEmpty()) {
            val versions = value as StateHolder
            var current: Any?
            var updated: IntArray
            // Bumps the version of every invalidated table until the state is swapped atomically.
            do {
                current = StateHolder.stateUpdater.get(versions)
                if (current === nullSymbol) {
                    current = null
                }
                val previous = current as IntArray
                updated = IntArray(previous.size)
                for (i in previous.indices) {
                    // Indices are table ids, so versions [0, 2, 5] with ids {1} become [0, 3, 5],
                    // and ids beyond the array change nothing.
                    updated[i] = if (tableIds.contains(i)) previous[i] + 1 else previous[i]
                }
                // Restores the sentinel so the compare-and-set expects exactly the object that is
                // stored.
                if (current == null) {
                    current = nullSymbol
                }
            } while (!versions.compareAndSet(current, updated))
        }
    }

    /**
     * Passes itself as the fetcher factory, so the loader's fetchers come from buildFetcher.
     */
    override fun build(factory: MultiLoaderFactory): ModelLoader {
        return AssetLoader(value as AssetManager, 0, this)
    }

    override fun onComplete(task: Task) {
        // An exception takes precedence, and cancellation is checked before the result is read.
        val exception = task.getException()
        if (exception == null) {
            if (task.canceled) {
                (value as PendingContinuation).cancel(null)
                return
            }
            (value as PendingContinuation).resumeWith(task.getResult())
            return
        }
        (value as PendingContinuation).resumeWithException(exception)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        // getInt throws JSONException when the key is missing or not numeric.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only settings version 3 gets its own transform; any other version logs an error and
        // falls back to default values.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = FallbackTransform(29)
        } else {
            transform = MessageRegistry(29)
        }
        // value must be a Clock, which the chosen transform uses together with the JSON.
        return transform.buildSettings(value as Clock, json)
    }

    /**
     * Returns the parsed cached settings, or null when the file is absent or when reading or
     * parsing fails.
     */
    fun createBackground(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fis: FileInputStream? = null
        try {
            val html5 = value as File

            if (!html5.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }

            // fis is assigned before reading, so the finally block closes it even if reading or
            // parsing throws.
            fis = FileInputStream(html5)

            val jsonString = Item.canAnimateView(fis)

            return JSONObject(jsonString)

        } catch (e: Exception) {
            // Any failure, including malformed JSON, is logged and treated as if no cache existed.
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null

        } finally {
            // Runs on every path, including the early return, where fis is still null.
            Item.closeQuietly(fis, "Error while closing settings cache file.")
        }
    }

    /**
     * Type 16 objects are never pooled, so returning one does nothing.
     */
    override fun returnObject(instance: Any?) {
        when (type) {
            16 -> return
            else -> {
                val resource = value as Resource
                val holder = ResourceHolder.shared
                synchronized(holder) {
                    // Returning an instance for a resource that was never obtained through
                    // getObject fails here.
                    val cached = holder.instances.get(resource) as CachedInstance?
                        ?: throw IllegalArgumentException("No cached instance found for $resource")
                    val payload = cached.payload
                    // Only the exact cached object may be returned, and no more times than it was
                    // taken.
                    Checks.checkArgument("Releasing the wrong instance", instance === payload)
                    Checks.checkState("Refcount has already reached zero", cached.refcount > 0)
                    // The last release does not destroy the instance at once but schedules it for
                    // one second later, and a getObject in between cancels that.
                    if (--cached.refcount == 0) {
                        Checks.checkState("Destroy task already scheduled", cached.destroyTask == null)
                        // The destroyer thread is created on first need and is kept on the shared
                        // holder for all resources.
                        if (holder.destroyer == null) {
                            holder.destroyer = Executors.newSingleThreadScheduledExecutor(
                                ThreadUtil.threadFactory("grpc-shared-destroyer-%d")
                            )
                        }
                        cached.destroyTask = holder.destroyer.schedule(
                            SafeRunnable(DestroyTask(holder, cached, resource, instance, 13)), 1L, TimeUnit.SECONDS
                        )
                    }
                }
            }
        }
    }

    override fun getChildAt(index: Int): View? {
        return (value as ItemLayoutManager).getChildAt(index)
    }

    override fun getParentStart(): Int {
        return (value as ItemLayoutManager).getPaddingLeft()
    }

    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return view.right + (view.layoutParams as ItemLayoutParams).decorInsets.right + layoutParams.rightMargin
    }

	/**
	 * Type 28 prints each key and value on its own line, and an odd-length array drops its last
	 * element, so five strings print two lines.
	 */
	override fun toString(): String {
        return when(type) {
            28 -> {
                val keyValuePairs = value as Array<String>
                val result = StringBuilder()
                repeat(keyValuePairs.size / 2) { i ->
                    val key = keyValuePairs.getOrNull(i * 2)
                    val value = keyValuePairs.getOrNull(i * 2 + 1)
                    result.append("$key: $value\n")
                }
                result.toString()
            }

            else -> super.toString()
        }
	}

    /**
     * Marks the pending transport as in use or not in use, and only when the flag is true also
     * asks the channel to leave idle mode.
     */
    fun setLoading(isLoading: Boolean) {
        val context = value as ManagedChannel

        context.inUseTracker.setInUse(context.pendingTransport, isLoading)

        if (isLoading) {
            context.exitIdle()
        }
    }
}
