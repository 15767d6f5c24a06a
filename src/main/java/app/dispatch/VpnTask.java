/*
 * Bundles many unrelated deferred actions behind one Function0: the constructor stores an integer
 * kind plus two untyped objects, and invoke() switches on kind, casts owner and payload to the
 * types that branch expects, and runs it. The branches start a Hysteria tunnel and update its
 * notification, hand a tun file descriptor to a local socket with retries, and refresh app and
 * category configs when the remote version is newer. Others tear down network callbacks, cancel
 * work, read Hysteria process output, fetch a URL, apply settings to a connection, and build a
 * name index for a descriptor. Case 5 queues a new VpnTask of kind 6 that carries its merged
 * settings, so those two run in that order. Any throwable from a branch leaves invoke through
 * sneakyThrow.
 */
package app.dispatch;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.work.Logger;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsStateCallback;
import androidx.work.impl.constraints.SharedNetworkCallback;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.constraints.controllers.BaseConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;

import app.appconfig.AppConfigLocalStore;
import app.appconfig.AppConfigRemoteSource;
import app.config.ConfigRepository;
import app.config.RemoteConfigSource;
import app.data.ConfigSource;
import app.feature.AppConfigViewModel;
import app.feature.CategoryViewModel;
import app.feature.ConsumableValue;
import app.hysteria.HysteriaClient;
import app.hysteria.HysteriaConfig;
import app.hysteria.HysteriaNotification;
import app.hysteria.HysteriaPdnsd;
import app.hysteria.HysteriaTun2Socks;
import app.logging.MessageLogger;
import app.logging.MessageState;
import app.model.ConfigItem;

import com.selnoza.service.HysteriaService;
import com.newplay.pro.R;
import com.taldalio.service.SshVpnService;

import dd.m_2;
import dd.r_2;
import dd.u_2;

import h9.w_2;

import hd.n_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kd.b0_2;
import kd.x_2;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import ud.g_2;

/**
 * Behavior is chosen only through kind, and nothing checks that owner and payload match it. A
 * mismatched pair fails with ClassCastException when invoke runs, not at construction.
 */
public final class VpnTask implements Function0<Object> {
    /**
     * Receiver of the chosen action, cast per branch; for example a HysteriaService for kind 0, or
     * any Context for kinds outside 0 to 14.
     */
    public final Object owner;
    /**
     * Argument of the chosen action; case 5 stores a Ref.ObjectRef here when it builds the kind 6
     * task.
     */
    public final Object payload;
    /**
     * Selects the branch in invoke: 0 to 14 each have their own case, and every other value,
     * negatives included, runs the default socket hand-off.
     */
    public final int kind;

    /**
     * Argument order is owner, kind, payload, unlike the field order; only these three values are
     * stored, and all work happens in invoke.
     */
    public VpnTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Backs kind 10: owner is the ConstraintsStateCallback to drop and payload the
     * ConnectivityManager. Every step runs under SharedNetworkCallback.requestsLock so the map,
     * capabilities and registered flag change together, and the shared callback is unregistered
     * only once the map is empty.
     */
    private Object releaseSharedCallback() {
        ConstraintsStateCallback listener = (ConstraintsStateCallback) this.owner;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.payload;
        synchronized (SharedNetworkCallback.requestsLock) {
            Map map = SharedNetworkCallback.requests;
            // Removing a listener that is not in the map leaves the map unchanged, but a map that
            // is already empty still runs the unregister block below.
            map.remove(listener);
            if (map.isEmpty()) {
                Logger.get().debug(WorkConstraintsTrackerKt.TAG, "NetworkRequestConstraintController unregister shared callback");
                connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.INSTANCE);
                SharedNetworkCallback.capabilities = null;
                SharedNetworkCallback.registered = false;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Backs kind 11: owner supplies the controller whose tracker holds the listener set, payload
     * the listener to remove; the tracker's own lock is held across the removal and stopTracking.
     */
    private Object removeNetworkCallback() {
        BaseConstraintController controller = (BaseConstraintController) this.owner;
        ConstraintListener callback = (ConstraintListener) this.payload;
        ConstraintTracker tracker = controller.tracker;
        synchronized (tracker.lock) {
            // tracker.stopTracking() runs only when this call really removed the callback and left the set
            // empty. An unknown or already-removed callback does nothing.
            if (tracker.listeners.remove(callback) && tracker.listeners.isEmpty()) {
                tracker.stopTracking();
            }
        }
        return Unit.INSTANCE;
    }

    @Override // Function0
    public final Object invoke() {
        // The outer try sends every throwable, checked ones included, through sneakyThrow, so
        // invoke needs no throws clause.
        try {
            switch (this.kind) {
                case 0: {
                    // Kind 0 brings up a Hysteria tunnel on the service's tun interface: pdnsd
                    // starts first with the client config, then tun2socks with the descriptor and
                    // tun config, and only after both return is the notification set to connected
                    // and success broadcast.
                    HysteriaService hysteriaService = (HysteriaService) this.owner;
                    HysteriaConfig config = (HysteriaConfig) this.payload;
                    MessageLogger messageLogger = hysteriaService.logger;
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = hysteriaService.tunDescriptor;
                        FileDescriptor fileDescriptor = parcelFileDescriptor == null ? null : parcelFileDescriptor.getFileDescriptor();
                        // Checked before anything starts, so neither pdnsd nor tun2socks runs
                        // without a descriptor; the exception is handled by the catch below, which
                        // stops the tunnel.
                        if (fileDescriptor == null) {
                            throw new IllegalStateException("Failed to get file descriptor");
                        }
                        HysteriaPdnsd.start(hysteriaService, config.clientConfig);
                        HysteriaTun2Socks.start(hysteriaService, fileDescriptor, config.tunConfig);
                        String title = config.title;
                        Intrinsics.checkNotNullParameter(title, "title");
                        NotificationCompat.Builder builder = HysteriaNotification.builder;
                        // The notification changes only when both the shared builder and the
                        // manager exist; otherwise this step is skipped and success is still
                        // broadcast.
                        if (builder != null) {
                            builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
                            builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength("Conectado");
                            builder.mNotification.icon = R.drawable.ic_rocket_on;
                            NotificationManager notificationManager = HysteriaNotification.manager;
                            if (notificationManager != null) {
                                // Posting with the fixed id 100 replaces any notification already
                                // shown under that id.
                                notificationManager.notify(100, builder.build());
                            }
                        }
                        MessageState.MSG_STATE_START_SUCCESS.broadcast(hysteriaService, "");
                        messageLogger.log("LBL_VPN_ESTABLISHED");
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (message == null) {
                            message = "failed start tunnel";
                        }
                        messageLogger.log(message);
                        hysteriaService.stopTunnel();
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    // Kind 1 returns the first match of the regex in the payload, searching from
                    // index 0, or null when nothing matches.
                    return ((Regex) this.owner).find((CharSequence) this.payload, 0);
                case 2: {
                    Context context = (Context) this.owner;
                    Intent intent = (Intent) this.payload;
                    // Kind 2 starts the intent as a foreground service; ContextCompat uses
                    // startForegroundService or startService depending on platform level.
                    ContextCompat.startForegroundService(context, intent);
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Kind 3 fetches a URL and returns its body as a string, using the fetch
                    // object's client; the call is stored on fetch.call before it executes.
                    HttpFetch fetch = (HttpFetch) this.owner;
                    String url = (String) this.payload;
                    // When fetch.closed is set, no request is made and an empty string is
                    // returned.
                    if (fetch.closed) {
                        return "";
                    }
                    w_2 requestBuilder = new w_2(9);
                    Intrinsics.checkNotNullParameter(url, "url");
                    if (StringsKt.startsWith(url, "ws:", true)) {
                        String substring = url.substring(3);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        url = "http:".concat(substring);
                    } else if (StringsKt.startsWith(url, "wss:", true)) {
                        String substring = url.substring(4);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        url = "https:".concat(substring);
                    }
                    Intrinsics.checkNotNullParameter(url, "<this>");
                    m_2 urlBuilder = new m_2();
                    urlBuilder.c(null, url);
                    requestBuilder.m = urlBuilder.a();
                    c6.d_2 request = new c6.d_2(requestBuilder);
                    r_2 client = fetch.client;
                    client.getClass();
                    n_2 call = new n_2(client, request);
                    fetch.call = call;
                    // The compareAndSet flag lets each call run once; a second run of the same
                    // call object throws.
                    if (!call.o.compareAndSet(false, true)) {
                        throw new IllegalStateException("Already Executed");
                    }
                    call.n.h();
                    call.p = nd.e_2.a.h();
                    u_2 response;
                    try {
                        w_2 dispatcher = client.a;
                        // The call is added to the dispatcher's list under its monitor before it
                        // runs. If the run throws, the call is passed to call.k.a.g before
                        // rethrowing; on success it is passed to client.a.g.
                        synchronized (dispatcher) {
                            dispatcher.n.add(call);
                        }
                        response = call.e();
                    } catch (Throwable th) {
                        call.k.a.g(call);
                        throw th;
                    }
                    client.a.g(call);
                    dd.w_2 responseBody = response.q;
                    // The whole body text is read from this source in one call; on success the
                    // source is closed afterward and the string returned.
                    g_2 source = responseBody.g();
                    String body;
                    try {
                        // If reading fails, the source is closed, any close failure is passed to
                        // addSuppressed with the original, and the original is rethrown.
                        body = source.Q(ed.f_2.f(source, od.h_2.b(responseBody.e())));
                    } catch (Throwable th) {
                        if (source != null) {
                            try {
                                source.close();
                            } catch (Throwable closeError) {
                                ExceptionsKt.addSuppressed(th, closeError);
                            }
                        }
                        throw th;
                    }
                    source.close();
                    return body;
                }
                case 4: {
                    // Kind 4 passes a stream to connection.k.e. An IOException is logged with
                    // connection.m in the message and the stream is then given PROTOCOL_ERROR
                    // through stream.d; a second IOException there is dropped, so only non-IO
                    // failures leave this branch.
                    kd.p_2 connection = (kd.p_2) this.owner;
                    x_2 stream = (x_2) this.payload;
                    try {
                        connection.k.e(stream);
                        return Unit.INSTANCE;
                    } catch (IOException e) {
                        nd.e_2.a.j("Http2Connection.Listener failure for " + connection.m, 4, e);
                        try {
                            stream.d(kd.b_2.PROTOCOL_ERROR, e);
                            return Unit.INSTANCE;
                        } catch (IOException ignored) {
                            return Unit.INSTANCE;
                        }
                    }
                }
                case 5: {
                    // Kind 5 merges incoming settings into the connection's current ones: a fresh
                    // b0_2 takes the previous values, then the incoming ones. connection.G is
                    // locked first and then the connection itself; the per-stream updates run
                    // after both locks are released, each under its own stream's monitor.
                    kd.o_2 reader = (kd.o_2) this.owner;
                    b0_2 settings = (b0_2) this.payload;
                    Ref.ObjectRef mergedSettings = new Ref.ObjectRef();
                    kd.p_2 connection = reader.l;
                    long delta;
                    x_2[] streams = null;
                    synchronized (connection.G) {
                        synchronized (connection) {
                            b0_2 previous = connection.B;
                            b0_2 combined = new b0_2();
                            combined.b(previous);
                            combined.b(settings);
                            mergedSettings.element = combined;
                            // delta compares a() on the merged and previous settings; for example
                            // previous 10 and merged 25 give 15, which is added to each stream's o
                            // below.
                            delta = (long) combined.a() - previous.a();
                            // A snapshot of the streams is taken only when delta is nonzero and
                            // connection.l is not empty, so an unchanged a() value skips the
                            // per-stream loop.
                            if (delta != 0L && !connection.l.isEmpty()) {
                                streams = (x_2[]) connection.l.values().toArray(new x_2[0]);
                            }
                            b0_2 newSettings = (b0_2) mergedSettings.element;
                            Intrinsics.checkNotNullParameter(newSettings, "<set-?>");
                            connection.B = newSettings;
                            // Queues a kind 6 task named connection.m plus " onSettings", passing
                            // the same ObjectRef so that task sees the merged settings.
                            gd.c_2.b(connection.t, connection.m + " onSettings", new VpnTask(connection, 6, mergedSettings));
                        }
                        try {
                            // Runs while still holding connection.G; an IOException calls
                            // connection.a with PROTOCOL_ERROR for both codes instead of
                            // propagating.
                            connection.G.a((b0_2) mergedSettings.element);
                        } catch (IOException e) {
                            kd.b_2 errorCode = kd.b_2.PROTOCOL_ERROR;
                            connection.a(errorCode, errorCode, e);
                        }
                    }
                    if (streams != null) {
                        for (x_2 stream : streams) {
                            // Each stream's o moves by delta, which may be negative; threads
                            // waiting on the stream are woken only when delta is positive.
                            synchronized (stream) {
                                stream.o += delta;
                                if (delta > 0L) {
                                    stream.notifyAll();
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    // Kind 6 is the task queued by kind 5: it reads the merged settings out of the
                    // shared ObjectRef and hands the connection and those settings to
                    // connection.k.d.
                    kd.p_2 connection = (kd.p_2) this.owner;
                    Ref.ObjectRef mergedSettings = (Ref.ObjectRef) this.payload;
                    connection.k.d(connection, (b0_2) mergedSettings.element);
                    return Unit.INSTANCE;
                }
                case 7: {
                    // Kind 7 refreshes the app config when the remote version is higher than the
                    // stored one. A missing key yields "0" and a null value counts as -1. For
                    // example, stored "3" and remote 5 fetch the data, save it, post the loaded
                    // config, store "5" and post the update label.
                    AppConfigViewModel appConfigViewModel = (AppConfigViewModel) this.owner;
                    AppConfigRemoteSource remoteSource = appConfigViewModel.appConfigRepositoryRemote;
                    String configInput = (String) this.payload;
                    try {
                        AppConfigLocalStore localStore = appConfigViewModel.appConfigRepositoryLocal;
                        int remoteVersion = remoteSource.getVersion();
                        String storedVersion = localStore.store.getString("app_config_version:v1", "0");
                        if ((storedVersion == null ? -1 : Integer.parseInt(storedVersion)) < remoteVersion) {
                            byte[] data = remoteSource.fetchConfig(configInput);
                            localStore.store.putBytes("app_config_data:v1", data);
                            appConfigViewModel.appConfig.postValue(localStore.loadConfig());
                            // The version is written only after the data is saved and posted, so
                            // if fetching or saving throws, the old version stays and the next run
                            // compares against it again.
                            localStore.store.putString("app_config_version:v1", String.valueOf(remoteVersion));
                            appConfigViewModel.regionCode.postValue(new ConsumableValue("LBL_APP_CONFIG_UPDATED"));
                        }
                    } catch (Exception e) {
                        // Every failure, including a stored version that parseInt rejects, is only
                        // printed; nothing is posted.
                        e.printStackTrace();
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    // Kind 8 applies the same version check as kind 7 to the category config, with
                    // the keys config_version:v1 and config_data:v1. The local source is cast to
                    // ConfigRepository, so another ConfigSource type fails the cast and reaches
                    // the catch.
                    CategoryViewModel categoryViewModel = (CategoryViewModel) this.owner;
                    String configInput = (String) this.payload;
                    try {
                        ConfigSource localSource = categoryViewModel.configRepositoryLocal;
                        RemoteConfigSource remoteSource = categoryViewModel.configRepositoryRemote;
                        ConfigRepository configRepository = (ConfigRepository) localSource;
                        String storedVersion = configRepository.dataSource.getString("config_version:v1", "0");
                        int localVersion = storedVersion != null ? Integer.parseInt(storedVersion) : -1;
                        int remoteVersion = remoteSource.getVersion();
                        if (localVersion < remoteVersion) {
                            // With a higher remote version, categories are fetched, saved and
                            // posted first. Then come the config data, the item names and the
                            // selected item's name; the version is stored last, so a failure
                            // midway leaves it unchanged.
                            ArrayList categories = categoryViewModel.remoteCategoryRepository.fetchCategories();
                            categoryViewModel.localCategoryRepository.saveCategories(categories);
                            categoryViewModel.categoryLiveData.postValue(categories);
                            byte[] data = remoteSource.fetchConfig(configInput);
                            configRepository.dataSource.putBytes("config_data:v1", data);
                            LiveData itemsLiveData = categoryViewModel.loadingLiveData;
                            Iterable items = configRepository.getItems();
                            // Collects every item's name into a list presized to the collection
                            // size, or to 10 when the iterable is not a collection, and posts it
                            // to loadingLiveData.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                            Iterator it = items.iterator();
                            while (it.hasNext()) {
                                arrayList.add(((ConfigItem) it.next()).getName());
                            }
                            itemsLiveData.postValue(arrayList);
                            ConfigItem selected = configRepository.getSelectedItem();
                            // The selected item's name is posted to errorLiveData only when an
                            // item is selected; otherwise nothing is posted there.
                            if (selected != null) {
                                categoryViewModel.errorLiveData.postValue(selected.getName());
                            }
                            configRepository.dataSource.putString("config_version:v1", String.valueOf(remoteVersion));
                            categoryViewModel.filterLiveData.postValue(new ConsumableValue("LBL_CONFIG_UPDATED"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Unit.INSTANCE;
                }
                case 9: {
                    // Kind 9 hands the tun descriptor to whatever listens on the filesystem socket
                    // "sock_path" in the service's files directory. It connects, attaches the
                    // descriptor for sending, and writes one byte, which carries the attached
                    // descriptor.
                    SshVpnService sshVpnService = (SshVpnService) this.owner;
                    FileDescriptor tunDescriptor = (FileDescriptor) this.payload;
                    File file = new File(sshVpnService.getFilesDir(), "sock_path");
                    String absolutePath = file.getAbsolutePath();
                    int attempt = 0;
                    // Up to six attempts. The waits after failures are 50, 100, 200, 400, 800 and
                    // 1600 ms (50 shifted left by the attempt index), about 3.15 s in total, and a
                    // wait still follows the sixth failure. After that the branch returns Unit
                    // without throwing.
                    while (attempt < 6) {
                        Exception failure;
                        try {
                            LocalSocket localSocket = new LocalSocket();
                            try {
                                localSocket.connect(new LocalSocketAddress(absolutePath, LocalSocketAddress.Namespace.FILESYSTEM));
                                localSocket.setFileDescriptorsForSend(new FileDescriptor[]{tunDescriptor});
                                localSocket.getOutputStream().write(42);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(localSocket, th);
                                throw th;
                            }
                            // The socket is closed here only on success. On failure, closeFinally gets
                            // the socket and the error, and the rethrown error is caught below as
                            // a failed attempt.
                            localSocket.close();
                            return Unit.INSTANCE;
                        } catch (Exception e) {
                            failure = e;
                        }
                        // Thread.sleep sits outside the inner try, so an interrupt during a wait
                        // ends the loop with InterruptedException, which the outer catch rethrows.
                        int nextAttempt = attempt + 1;
                        Log.e("Tun2Socks", "Failed to send fd (attempt " + nextAttempt + ")", failure);
                        // Back off exponentially before retrying.
                        Thread.sleep(50L << attempt);
                        attempt = nextAttempt;
                    }
                    return Unit.INSTANCE;
                }
                case 10:
                    // Kinds 10 and 11 delegate to the two helper methods above.
                    return releaseSharedCallback();
                case 11:
                    return removeNetworkCallback();
                case 12: {
                    tc.d_2 descriptor = (tc.d_2) this.owner;
                    // Kind 12 builds a map from each alternative name declared on the descriptor's
                    // elements to that element's index, after first passing descriptor and json to
                    // xc.g_2.e.
                    wc.b_2 json = (wc.b_2) this.payload;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    json.a.getClass();
                    xc.g_2.e(descriptor, json);
                    int elementCount = descriptor.d();
                    int index = 0;
                    while (index < elementCount) {
                        Iterable annotations = descriptor.i(index);
                        ArrayList matches = new ArrayList();
                        for (Object annotation : annotations) {
                            if (annotation instanceof wc.d_2) {
                                matches.add(annotation);
                            }
                        }
                        // An element counts only when exactly one wc.d_2 annotation is present;
                        // elements with none or several are skipped. A null names array is treated
                        // as empty.
                        wc.d_2 jsonNames = (wc.d_2) (matches.size() == 1 ? matches.get(0) : null);
                        if (jsonNames != null) {
                            String[] names = jsonNames.names();
                            if (names == null) {
                                names = new String[0];
                            }
                            for (String name : names) {
                                String kindName;
                                // The label is "enum value" when descriptor.c() equals tc.e_2.e
                                // and "property" otherwise; it only affects the error message.
                                if (Intrinsics.areEqual(descriptor.c(), tc.e_2.e)) {
                                    kindName = "enum value";
                                } else {
                                    kindName = "property";
                                }
                                Map map = (Map) linkedHashMap;
                                // A name already taken by any element, the same element included,
                                // throws rc.d_2. For example, element 0 listing "a" and "b", then
                                // element 2 listing "b", fails at element 2 and names element 0 as
                                // the holder.
                                if (map.containsKey(name)) {
                                    throw new rc.d_2("The suggested name '" + name + "' for " + kindName + " " + descriptor.e(index) + " is already one of the names for " + kindName + " " + descriptor.e(((Number) MapsKt.getValue(map, name)).intValue()) + " in " + descriptor);
                                }
                                linkedHashMap.put(name, Integer.valueOf(index));
                            }
                        }
                        index++;
                    }
                    // When no names were collected, an empty map is returned instead of the new map.
                    return linkedHashMap.isEmpty() ? MapsKt.emptyMap() : linkedHashMap;
                }
                case 13: {
                    // Kind 13 cancels the work with the given id inside one database transaction.
                    // If cancel throws, setTransactionSuccessful is skipped, endTransaction rolls
                    // back, and the scheduling below does not run; Schedulers.schedule runs only
                    // after the transaction has ended.
                    WorkManagerImpl workManager = (WorkManagerImpl) this.owner;
                    UUID id = (UUID) this.payload;
                    RoomDatabase workDatabase = workManager.workDatabase;
                    Intrinsics.checkNotNullExpressionValue(workDatabase, "getWorkDatabase(...)");
                    workDatabase.beginTransaction();
                    try {
                        String idString = id.toString();
                        Intrinsics.checkNotNullExpressionValue(idString, "toString(...)");
                        CancelWorkRunnable.cancel(workManager, idString);
                        workDatabase.setTransactionSuccessful();
                    } finally {
                        workDatabase.endTransaction();
                    }
                    Schedulers.schedule(workManager.maxSchedulerLimit, workManager.workDatabase, workManager.schedulers);
                    return Unit.INSTANCE;
                }
                case 14: {
                    // Kind 14 reads the running Hysteria process's standard output line by line
                    // and logs each line at verbose level; it does nothing when there is no
                    // process or stream.
                    CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.owner;
                    VpnTask connectedCallback = (VpnTask) this.payload;
                    try {
                        Process process = HysteriaClient.process;
                        if (process != null) {
                            InputStream inputStream = process.getInputStream();
                            if (inputStream != null) {
                                Charset charset = Charsets.UTF_8;
                                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                                try {
                                    Sequence lineSource = TextStreamsKt.lineSequence(bufferedReader);
                                    Iterator it = SequencesKt.constrainOnce(lineSource).iterator();
                                    while (it.hasNext()) {
                                        String line = (String) it.next();
                                        Log.v("HYSTERIA", line);
                                        // A line containing "failed to initialize client" in any
                                        // case is passed to callbackDispatcher and ends the
                                        // reading. It is checked first, so such a line never also
                                        // fires the connected callback.
                                        if (StringsKt.contains(line, "failed to initialize client", true)) {
                                            callbackDispatcher.invoke(line);
                                            break;
                                        } else {
                                            // Each line containing "connected" in any case runs
                                            // connectedCallback again, so it can fire more than
                                            // once. The interrupt check follows only non-failure
                                            // lines and clears the thread's interrupt flag.
                                            if (StringsKt.contains(line, "connected", true)) {
                                                connectedCallback.invoke();
                                            }
                                            if (Thread.interrupted()) {
                                                break;
                                            }
                                        }
                                    }
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(bufferedReader, th);
                                    throw th;
                                }
                                bufferedReader.close();
                            }
                        }
                    } catch (InterruptedIOException e) {
                        Log.i("HYSTERIA", "Hysteria thread interrupted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Any kind outside 0 to 14 runs the same descriptor hand-off as kind 9, but
                    // takes any Context as owner for the files directory; the six attempts, the
                    // waits and the silent return after the last failure match kind 9.
                    Context context = (Context) this.owner;
                    FileDescriptor tunDescriptor = (FileDescriptor) this.payload;
                    File file = new File(context.getFilesDir(), "sock_path");
                    String absolutePath = file.getAbsolutePath();
                    int attempt = 0;
                    while (attempt < 6) {
                        Exception failure;
                        try {
                            LocalSocket localSocket = new LocalSocket();
                            try {
                                localSocket.connect(new LocalSocketAddress(absolutePath, LocalSocketAddress.Namespace.FILESYSTEM));
                                localSocket.setFileDescriptorsForSend(new FileDescriptor[]{tunDescriptor});
                                localSocket.getOutputStream().write(42);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(localSocket, th);
                                throw th;
                            }
                            localSocket.close();
                            return Unit.INSTANCE;
                        } catch (Exception e) {
                            failure = e;
                        }
                        int nextAttempt = attempt + 1;
                        Log.e("Tun2Socks", "Failed to send fd (attempt " + nextAttempt + ")", failure);
                        // Back off exponentially before retrying.
                        Thread.sleep(50L << attempt);
                        attempt = nextAttempt;
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, and the throw keyword here only marks that invoke does
            // not continue past this point.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as is without wrapping.
        throw (T) thrown;
    }
}
