/*
 * Robolectric tests that run VpnTask and DispatchReceiver kinds against real library objects. They
 * cover an HTTP fetch, HTTP/2 settings frames with waiting streams, WorkManager network callbacks
 * and constraint trackers, enum JSON names, work cancellation, broadcast receivers and a few
 * callback kinds. Each kind is reached through run, which builds a VpnTask for an owner, kind and
 * payload and invokes it at once, so its effect can be asserted right after the call.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.*;
import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsStateCallback;
import androidx.work.impl.constraints.SharedNetworkCallback;
import androidx.work.impl.constraints.controllers.BaseConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.sun.net.httpserver.HttpServer;
import constraints.BroadcastConstraintTracker;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.*;
import kd.*;

import kotlin.collections.MapsKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPathsTest {
    final Application app = RuntimeEnvironment.getApplication();

    static Object run(Object owner, int kind, Object payload) {
        return new VpnTask(owner, kind, payload).invoke();
    }

    @Test
    public void kind3FetchesOnce() throws Exception {
        // Port 0 lets the OS pick a free port. The handler counts hits and answers with four bytes
        // labelled ISO-8859-1.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int[] hits = {0};
        server.createContext("/", x -> {
            hits[0]++;
            // The charset must be taken from this header for the fourth byte to read as é, as the
            // first assertion expects.
            x.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
            x.sendResponseHeaders(200, 4);
            x.getResponseBody().write(new byte[]{'c', 'a', 'f', (byte) 0xE9});
            x.close();
        });
        server.start();
        String host = "://127.0.0.1:" + server.getAddress().getPort() + "/p";
        HttpFetch client = new HttpFetch(new dd.r_2());
        // An upper-case WS scheme still reaches the local HTTP server.
        assertEquals("café", run(client, 3, "WS" + host));
        // A closed client returns an empty string without making a request, so the hit count stays
        // at 1.
        client.closed = true;
        assertEquals("", run(client, 3, "ws" + host));
        server.stop(0);
        assertEquals(1, hits[0]);
        client.closed = false;
        // With the server stopped, an open client's request fails with IOException, and
        // client.client.a.n is left empty afterwards.
        assertThrows(IOException.class, () -> run(client, 3, "wss" + host));
        assertTrue(client.client.a.n.isEmpty());
    }

    /**
     * Polls every 5 ms and fails the test if the condition is still false after 5 s.
     */
    static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 5_000_000_000L; !done.getAsBoolean(); Thread.sleep(5)) assertTrue(System.nanoTime() < end);
    }

    @Test
    public void kinds456Http2Settings() throws Exception {
        // Collects every settings object passed to the listener's d, so the test can wait for B to
        // arrive there.
        List<b0_2> seen = new CopyOnWriteArrayList<>();
        boolean[] failWrite = {false};
        p_2 conn = new p_2("c", new p_2.Listener() {
            public void e(x_2 s) throws IOException { throw new IOException(); }
            public void d(p_2 c, b0_2 s) { seen.add(s); }
        }, new p_2.Writer() {
            public void a(b0_2 s) throws IOException { if (failWrite[0]) throw new IOException(); }
            public void close() {}
        });
        x_2 stream = new x_2(), open = new x_2();
        // The listener's e throws for any stream, and kind 4 then marks the stream with
        // PROTOCOL_ERROR.
        run(conn, 4, stream);
        assertEquals(b_2.PROTOCOL_ERROR, stream.errorCode);
        // Stream 1 is open, and 10 is stored at key 4 of B.k before any settings arrive, so the
        // merge can be checked to keep it.
        conn.l.put(1, open);
        conn.B.k.set(4, 10);
        List<Long> wakes = new CopyOnWriteArrayList<>();
        Thread waiter = new Thread(() -> {
            synchronized (open) {
                // The waiter records open.o each time it is woken and only stops once the value is
                // positive.
                try { do { open.wait(); wakes.add(open.o); } while (open.o <= 0); } catch (InterruptedException e) {}
            }
        });
        waiter.start();
        until(() -> waiter.getState() == Thread.State.WAITING);
        b0_2 shrink = new b0_2(), grow = new b0_2();
        shrink.k.set(7, 30000);
        grow.k.set(7, 100000);
        run(new o_2(conn), 5, shrink);
        // 30000 at key 7 moves open.o to 30000 − 65535 = −35535.
        assertEquals(30000 - 65535, open.o);
        waiter.join(50); // time for a wrongly woken waiter to record the shrink
        run(new o_2(conn), 5, grow);
        waiter.join(5000);
        // Growing to 100000 adds 70000, so −35535 becomes 34465 = 100000 − 65535. Only that one
        // wake may be recorded, which shows the shrink did not wake the waiter.
        assertEquals(List.of(100000L - 65535), wakes);
        // B now reports 100000 from a() and still holds 10 at key 4, so the merge kept the earlier
        // entry.
        assertEquals("100000/10", conn.B.a() + "/" + conn.B.k.get(4));
        // The listener receives B itself some time after the apply, hence the poll.
        until(() -> seen.contains(conn.B));
        failWrite[0] = true;
        // When the writer throws, the connection closes with PROTOCOL_ERROR.
        run(new o_2(conn), 5, new b0_2());
        assertEquals(b_2.PROTOCOL_ERROR, conn.closeCode);
    }

    @Test
    public void kinds10And11ReleaseOnLastListener() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), SharedNetworkCallback.INSTANCE);
        ConstraintsStateCallback a = new ConstraintsStateCallback() {}, b = new ConstraintsStateCallback() {};
        // Two state callbacks share the single registered network callback.
        SharedNetworkCallback.requests.put(a, 1);
        SharedNetworkCallback.requests.put(b, 2);
        SharedNetworkCallback.registered = true;
        // Removing a leaves b, so the shared callback stays registered.
        run(a, 10, cm);
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(SharedNetworkCallback.INSTANCE) && SharedNetworkCallback.registered);
        // Removing b, the last one, unregisters the shared callback and clears the flag.
        run(b, 10, cm);
        assertFalse(shadowOf(cm).getNetworkCallbacks().contains(SharedNetworkCallback.INSTANCE) || SharedNetworkCallback.registered);
        int[] stops = {0};
        ConstraintTracker tracker = new ConstraintTracker() { public void stopTracking() { stops[0]++; } };
        ConstraintListener one = new ConstraintListener() {}, two = new ConstraintListener() {};
        tracker.listeners.addAll(List.of(one, two));
        // Each listener is removed twice. Tracking stops only when the last listener goes, and
        // duplicate removals do not stop it again, so the count is 1.
        for (ConstraintListener l : List.of(one, one, two, two)) run(new BaseConstraintController(tracker), 11, l);
        assertEquals(1, stops[0]);
    }

    /**
     * A has two names, C has one, B has none, and D reuses A's r, which makes the clash in the
     * last case.
     */
    enum Names { @wc.d_2(names = {"r", "red"}) A, B, @wc.d_2(names = "c") C, @wc.d_2(names = "r") D }

    /**
     * Builds a descriptor of the given kind whose per-element annotations are read from the
     * matching enum constants' fields, so each element's names follow the Names declaration.
     */
    static tc.d_2 descriptor(Object kind, Names... elements) {
        return new tc.d_2() {
            public Object c() { return kind; }
            public int d() { return elements.length; }
            public String e(int i) { return elements[i].name(); }
            public List i(int i) { return List.of(Names.class.getDeclaredFields()[elements[i].ordinal()].getAnnotations()); }
            public String toString() { return "Names"; }
        };
    }

    @Test
    public void kind12JsonNames() {
        wc.b_2 json = new wc.b_2();
        // Names map to element indices: r and red go to A at 0, and c goes to C at 2; B adds
        // nothing.
        assertEquals(Map.of("r", 0, "red", 0, "c", 2), run(descriptor(tc.e_2.e, Names.A, Names.B, Names.C), 12, json));
        // When no element has names, the shared empty map is returned instead of a new one.
        assertSame(MapsKt.emptyMap(), run(descriptor(tc.e_2.e, Names.B), 12, json));
        // With all four constants, D's r clashes with A's, and the message names both properties
        // and the descriptor.
        assertEquals("The suggested name 'r' for property D is already one of the names for property A in Names",
                assertThrows(rc.d_2.class, () -> run(descriptor("CLASS", Names.values()), 12, json)).getMessage());
    }

    @Test
    public void kind13CancelAndReschedule() {
        // WorkManager over an in-memory SQLite database. Both requests are enqueued as unique work
        // before the scheduler is added.
        WorkManagerImpl wm = new WorkManagerImpl(20, new RoomDatabase(SQLiteDatabase.create(null)));
        WorkRequest a = new WorkRequest(Object.class, Set.of(), null, 0), b = new WorkRequest(Object.class, Set.of(), null, 0);
        wm.enqueueUniqueWork("a", ExistingWorkPolicy.REPLACE, a);
        wm.enqueueUniqueWork("b", ExistingWorkPolicy.REPLACE, b);
        List<String> log = new ArrayList<>();
        boolean[] fail = {true};
        wm.schedulers.add(new WorkManagerImpl.Scheduler() {
            public void schedule(String id) { log.add("s" + id); }
            public void cancel(String id) { if (fail[0]) throw new IllegalStateException(); log.add("c" + id); }
        });
        String[] id = {a.id.toString()};
        String q = "SELECT state FROM WorkSpec WHERE id=?";
        // A scheduler whose cancel throws makes the job throw and leaves a ENQUEUED, with nothing
        // logged.
        assertThrows(IllegalStateException.class, () -> run(wm, 13, a.id));
        assertEquals("ENQUEUED[]", DatabaseUtils.stringForQuery(wm.workDatabase.database, q, id) + log);
        fail[0] = false;
        run(wm, 13, a.id);
        // Once cancel succeeds, a is CANCELLED and the scheduler logs the cancel of a followed by
        // the schedule of the remaining b.
        assertEquals("CANCELLED[c" + id[0] + ", s" + b.id + "]", DatabaseUtils.stringForQuery(wm.workDatabase.database, q, id) + log);
    }

    @Test
    public void receivers() {
        analytics.AnalyticsRuntime runtime = new analytics.AnalyticsRuntime();
        DispatchReceiver measurement = new DispatchReceiver(3, runtime);
        // A null intent and an intent with no action each log one line and do nothing else.
        measurement.onReceive(app, null);
        measurement.onReceive(app, new Intent());
        String batches = "com.google.android.gms.measurement.BATCHES_AVAILABLE", triggers = batches.replace("BATCHES", "TRIGGERS");
        register(measurement, batches, triggers, "x.OTHER");
        send(batches);
        send(triggers);
        // Turning off trigger notifications makes the next triggers broadcast log nothing.
        runtime.config.overrides.put(analytics.AnalyticsFlags.TRIGGER_NOTIFICATIONS, false);
        send(triggers);
        send("x.OTHER");
        String logged = "";
        // Keeps each message's last word, from its final space onward.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) logged += item.msg.substring(item.msg.lastIndexOf(' '));
        // null intent, null action, batches and triggers (receiver, worker), nothing when disabled, unknown
        assertEquals(" intent action available batches available triggers action", logged);

        String act = "android.intent.action.";
        String[] actions = {act + "ACTION_POWER_CONNECTED", "android.os.action.DISCHARGING", "android.os.action.CHARGING",
                act + "ACTION_POWER_DISCONNECTED", act + "BATTERY_LOW", act + "BATTERY_OKAY", act + "DEVICE_STORAGE_LOW", act + "DEVICE_STORAGE_OK"};
        BroadcastConstraintTracker[] trackers = new BroadcastConstraintTracker[3];
        // Three trackers with indices 0 to 2, each registered for all eight actions through kind
        // 6.
        for (int i = 0; i < 3; i++) register(new DispatchReceiver(6, trackers[i] = new BroadcastConstraintTracker(i)), actions);
        String states = "";
        for (String action : actions) {
            send(action);
            // One character per tracker for each action: - for unset, 1 for true, 0 for false.
            for (BroadcastConstraintTracker t : trackers) states += t.state == null ? "-" : t.state ? "1" : "0";
        }
        // Read in threes. Power connected sets tracker 0 to true, then discharging sets it false,
        // charging true and disconnected false. Battery low sets tracker 1 to false and battery
        // okay sets it true. Storage low sets tracker 2 to false and storage ok sets it true.
        assertEquals("1--0--1--0--00-01-010011", states);
    }

    void register(DispatchReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcasts are delivered on the main looper, so idling it finishes delivery before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callbackKinds() {
        Matcher m = Pattern.compile("(a)(x)?b").matcher("zab");
        m.find();
        text.MatchGroups groups = new text.MatchGroups(m);
        // The optional group (x) did not take part, so its slot is null. Ranges include both ends,
        // so "ab" at 1 is 1..2.
        assertEquals("[MatchGroup(value=ab, range=1..2), MatchGroup(value=a, range=1..1), null]", groups.toString());
        // Kind 3 renders a collection that contains itself as (this Collection).
        assertEquals("(this Collection)", new CallbackDispatcher(3, groups).invoke(groups));
        sessions.SessionRecord fresh = (sessions.SessionRecord) new CallbackDispatcher(4, new sessions.SessionRepository())
                .invoke(new persistence.DataCorruption("bad", null));
        // Kind 4 on corrupt data yields a fresh record whose first session id equals its session
        // id, with index 0 and no background time.
        assertEquals(fresh.sessionDetails.sessionId + 0 + null, fresh.sessionDetails.firstSessionId + fresh.sessionDetails.sessionIndex + fresh.backgroundTime);
        kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(true);
        // The Completion callback unlocks the mutex it was given.
        new CallbackDispatcher(new tasks.Completion(mutex), null).invoke(null);
        assertFalse(mutex.isLocked());
        storage.DatabaseHolder holder = new storage.DatabaseHolder();
        sql.SqlConnection db = new sql.SqlConnection() {};
        // Kind 11 stores the connection it receives in the holder.
        new CallbackDispatcher(11, holder).invoke(db);
        assertSame(db, holder.database);
        serial.ClassDescriptor point = new serial.ClassDescriptor("Pt", new String[]{"x"}, new serial.ElementDescriptor[]{() -> "kotlin.Int"});
        // toString lists each element name with its serial type name in parentheses.
        assertEquals("Pt(x: kotlin.Int)", point.toString());
    }
}
