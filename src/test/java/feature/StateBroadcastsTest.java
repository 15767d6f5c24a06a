/*
 * Drives the feature controller through real broadcasts under Robolectric and checks what its
 * LiveData fields hold afterwards. Each test sends a message state with send, which idles the main
 * looper so the registered DispatchReceiver has handled it before any assertion runs. Work that
 * finishes off the main thread is waited on with await. The controller's side effects land in
 * shared recorders: synced collects device/user sync calls, notes collects notices, and seen
 * counts last-seen updates. The two MMKV stores let tests write credentials and config bytes that
 * the controller reads on a later broadcast.
 */
package feature;

import static app.logging.MessageState.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import account.AccountInfo;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import androidx.lifecycle.LiveData;
import app.config.ConfigRepository;
import app.dispatch.DispatchReceiver;
import app.feature.ConsumableValue;
import app.logging.*;
import app.session.MmkvCredentialStore;
import com.core.service.DtInteractionService;
import com.newplay.pro.R;
import com.quatanix.framework.service.QSTileService;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import presence.LastSeenUpdater;
import tasks.BackgroundJob;

@RunWith(RobolectricTestRunner.class)
public class StateBroadcastsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each store is backed by its own file in the app's files folder, so the credential store and
     * the config repository never see each other's keys.
     */
    final MMKV creds = new MMKV(new File(app.getFilesDir(), "c")), conf = new MMKV(new File(app.getFilesDir(), "k"));
    /**
     * Each synced entry joins device and user with a slash, e.g. dev/ann; synced is a
     * copy-on-write list because it fills while await polls.
     */
    final List<String> synced = new CopyOnWriteArrayList<>(), notes = new ArrayList<>();
    final AtomicInteger seen = new AtomicInteger();
    final FeatureController c = new FeatureController(app, app.getSharedPreferences("p", 0), new MmkvCredentialStore(creds),
            new ConfigRepository(conf), new LastSeenUpdater(seen::incrementAndGet, 60_000), notes::add, (d, u) -> synced.add(d + "/" + u));

    {
        // JUnit builds a new test instance per test, so each test gets a fresh controller and
        // receiver; the fixed device id makes every sync entry start with dev/.
        device.DeviceInfo.deviceId = "dev";
        observe(app, new DispatchReceiver(5, c)); // as MainActivity does
    }

    void send(MessageState state, String content) {
        // Idling afterwards delivers the broadcast, so callers can assert straight after sending.
        state.send(app, content);
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // "STATE=expected" steps (MSG_STATE_ left off), then the others and an unknown key keep the last value.
    void steps(String steps, String others, Supplier<Object> got) {
        // last is the value after the final step, e.g. DISCONNECTED when the steps end with
        // START_FAILED=DISCONNECTED.
        String last = steps.substring(steps.lastIndexOf('=') + 1);
        // The others become steps that expect last: with steps "A=X B=Y" and others "P Q", the
        // replace gives "P=Y Q", the appended "=Y" completes it, and the loop runs A=X, B=Y, P=Y,
        // Q=Y.
        for (String step : (steps + " " + others.replace(" ", "=" + last + " ") + "=" + last).split(" ")) {
            send(valueOf("MSG_STATE_" + step.split("=")[0]), "");
            // Comparing whole strings makes a failure name the state that produced the wrong
            // value.
            assertEquals(step, step.split("=")[0] + "=" + got.get());
        }
        // Key 99 maps to no message state, so the value must stay at last.
        app.sendBroadcast(new Intent(app.getPackageName() + ".STATE").putExtra("key", 99));
        idle();
        assertEquals(last, String.valueOf(got.get()));
    }

    static Object v(LiveData live) {
        // Unwraps the payload of a one-shot event; a LiveData that holds no value yet makes this
        // throw.
        return ((ConsumableValue) live.getValue()).value;
    }

    void await(BooleanSupplier ok, long ms) throws InterruptedException {
        // Checks first, fails once the deadline has passed, otherwise idles the main looper and
        // sleeps 5 ms, so results posted back from background work get delivered while polling.
        for (long end = System.currentTimeMillis() + ms; !ok.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
    }

    @Test
    public void statusStatesAndUnmappedOrUnknownKeysChangeNothing() {
        // START_FAILED=DISCONNECTED comes last, so QUERY, STOP and the other listed states must
        // all leave DISCONNECTED: they have no status of their own.
        steps("STARTING=CONNECTING RUNNING=CONNECTED STOPPING=STOPPING AUTH=AUTH AUTH_FAILED=AUTH_FAILED STOP_SUCCESS=DISCONNECTED "
                + "NO_NETWORK=NO_NETWORK START_FAILED=DISCONNECTED", "QUERY STOP RECONNECT AUTH_SUCCESS RECONNECTING STOP_FAILED", c.status::getValue);
        // Events raised earlier in the run stay set afterwards.
        assertNotNull(c.authFailedEvent.getValue());
        assertNotNull(c.disconnectedEvent.getValue());
    }

    @Test
    public void connectStartsLastSeenOncePlaysSoundSignalsAdsAndDisconnectCancels() throws Exception {
        // All three features stay off unless these settings are on.
        for (String k : List.of("APP_UPDATE_LAST_SEEN_ENABLED", "APP_ALERT_SOUND_ENABLED", "APP_ADS_ENABLED")) c.settings().put(k, true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer gets playable media info and its shadow is kept, so the sounds played
        // can be read back at the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        send(MSG_STATE_START_SUCCESS, "");
        BackgroundJob job = c.lastSeenUpdater.job;
        // A second START_SUCCESS while connected must keep the same job rather than start another.
        send(MSG_STATE_START_SUCCESS, "");
        assertSame(job, c.lastSeenUpdater.job);
        // The job's first update comes asynchronously, so it is polled for.
        await(() -> seen.get() == 1, 2000);
        assertEquals("CONNECTED", c.status.getValue());
        assertNotNull(c.connectedEvent.getValue());
        assertNotNull(c.adSignal.getValue());
        send(MSG_STATE_STOP_SUCCESS, "");
        assertFalse(job.isActive());
        assertNull(c.lastSeenUpdater.job);
        send(MSG_STATE_START_SUCCESS, "");
        await(() -> seen.get() == 2, 2000);
        send(MSG_STATE_AUTH_FAILED, "");
        List<Integer> played = new ArrayList<>();
        for (ShadowMediaPlayer p : players) if (p.getState() == ShadowMediaPlayer.State.STARTED) played.add(p.getSourceResId());
        // Every START_SUCCESS plays the connected sound, the repeated one included, three in all;
        // AUTH_FAILED then plays auth_error.
        assertEquals(List.of(R.raw.connected, R.raw.connected, R.raw.connected, R.raw.auth_error), played);
    }

    @Test
    public void userSyncOnlyWhenSavedNameDiffersFromFirstNonBlankId() throws Exception {
        // Traced: no config and a blank username save unknown; a repeat saves nothing new; config
        // user_name ann wins over username bob; a blank config name falls back to bob; a blank
        // username then falls back to the config's user_uuid cu, ahead of the credential uuid u.
        String[][] steps = { // config (then credential uuid "u"), credential username, id saved
                {null, "", "unknown"}, {null, "", "unknown"}, {"{'user_name':'ann','user_uuid':'cu'}", "bob", "ann"},
                {"{'user_name':' ','user_uuid':'cu'}", "bob", "bob"}, {null, "", "cu"}};
        for (String[] step : steps) {
            if (step[0] != null) conf.putBytes("config_data:v1", step[0].getBytes(UTF_8));
            if (step[0] != null) creds.putString("uuid", "u");
            creds.putString("username", step[1]);
            send(MSG_STATE_START_SUCCESS, "");
            // The saved name is written asynchronously, so each step polls preferences for its
            // expected value.
            await(() -> step[2].equals(c.preferences.getString("CURRENT_USERNAME_SAVE_IN_SERVER", "")), 2000);
            assertEquals(step[2], core.AppState.userId);
        }
        // There is only one dev/unknown because the second step matched the saved name, and sync
        // runs only when the id differs from it.
        assertEquals(List.of("dev/unknown", "dev/ann", "dev/bob", "dev/cu"), synced);
    }

    @Test
    public void airplaneToggleNeedsSettingAndEndsBySecondToggleOrTimer() throws Exception {
        List<Object> active = new CopyOnWriteArrayList<>();
        c.airplaneModeActive.observeForever(active::add);
        send(MSG_AIRPLANE_MODE, "");
        // Without APP_AIRPLANE_MODE the toggle is ignored and airplaneModeActive never fires.
        assertEquals(List.of(), active);
        c.settings().put("APP_AIRPLANE_MODE", true);
        send(MSG_AIRPLANE_MODE, "");
        // 100 ms is well under the default timeout, so the mode must still be on after idling.
        Thread.sleep(100);
        idle();
        assertEquals(List.of(true), active); // no timeout set: 1 s
        // A second toggle ends the mode before its timer does.
        send(MSG_AIRPLANE_MODE, "");
        assertEquals(List.of(true, false), active);
        c.settings().put("APP_AIRPLANE_MODE_TIMEOUT", 0);
        // A zero timeout ends the mode right after it starts; await allows 500 ms for the false to
        // arrive.
        send(MSG_AIRPLANE_MODE, "");
        await(() -> active.size() == 4, 500);
        assertEquals(List.of(true, false, true, false), active);
        // One notice per toggle made while the setting was on, the ending toggle included.
        assertEquals(Collections.nCopies(3, "LBL_FORCE_AIRPLANE_MODE_TOGGLE"), notes);
    }

    @Test
    public void messageOptionSignalsReloadServerMessageLogsAndAccountInfo() {
        send(MSG_MESSAGE, "hi");
        // A null message leaves the earlier text in place.
        send(MSG_MESSAGE, null);
        assertEquals("hi", c.messageText.getValue());
        send(MSG_VOICE_INTERACTION, "yes"); // only "1" is on
        assertEquals(false, c.optionState.getValue());
        // Paired by index: each message state must set its own LiveData, which was null before.
        MessageState[] in = {MSG_NOTICE, MSG_OPEN, MSG_CLOSE, MSG_PROMPT, MSG_REFRESH, MSG_SYNC};
        LiveData[] out = {c.noticeEvent, c.openSignal, c.closeSignal, c.promptSignal, c.refreshSignal, c.syncSignal};
        for (int i = 0; i < in.length; i++) {
            assertNull(out[i].getValue());
            send(in[i], "");
            assertNotNull(out[i].getValue());
        }
        conf.putBytes("config_data:v1", "{'user_name':'ann'}".getBytes(UTF_8));
        send(MSG_RELOAD, "");
        assertEquals("ann", ((settings.AppConfig) c.config.getValue()).userName);
        send(MSG_SERVER_MESSAGE, "m");
        assertEquals("m", v(c.serverMessage));
        new app.logging.MessageLogger().log("a");
        new logging.MessageLogger().log("b", 1);
        // Entries from both loggers are read on MSG_LOG_UPDATE: the app.logging entry is second to
        // last, and the summary is the very last entry object, the one from logging.MessageLogger.
        send(MSG_LOG_UPDATE, "");
        List<LogEntry> logs = (List<LogEntry>) c.logEntries.getValue();
        assertEquals("a", logs.get(logs.size() - 2).getMessage());
        assertEquals("b", ((LogEntry) c.logSummary.getValue()).getMessage());
        assertSame(logs.get(logs.size() - 1), c.logSummary.getValue());
        String good = "{'username':'u','expiration_date':'2030','expiration_days':5,'count_connections':1,'limit_connections':2}";
        // Each round sends the good info first, so the null that follows proves the bad input
        // cleared it: null content, text that is not JSON, missing fields, and a count that is not
        // a number.
        for (String bad : Arrays.asList(null, "no json", "{'username':'u'}", good.replace(":1", ":'x'"))) {
            send(MSG_ACCOUNT_INFO, good);
            assertEquals(new AccountInfo("u", 1, 2, "2030", 5), v(c.accountInfo));
            send(MSG_ACCOUNT_INFO, bad);
            assertNull(v(c.accountInfo));
        }
    }

    @Test
    public void tileFollowsStatesAndKeepsItsStateOnOthers() {
        QSTileService service = Robolectric.buildService(QSTileService.class).create().get();
        // Listening starts first so the service holds a tile it can update.
        service.onStartListening();
        Tile tile = service.getQsTile();
        // Each expected value joins service.state with the Tile state, where 1 is
        // Tile.STATE_INACTIVE and 2 is Tile.STATE_ACTIVE; STOPPING and AUTH_FAILED must then keep
        // CONNECTED2.
        steps("STOP_SUCCESS=DISCONNECTED1 STARTING=CONNECTING2 START_SUCCESS=CONNECTED2 AUTH=CONNECTING2 START_FAILED=DISCONNECTED1 "
                + "RECONNECTING=CONNECTING2 NO_NETWORK=CONNECTING2 RUNNING=CONNECTED2", "STOPPING AUTH_FAILED", () -> service.state + tile.getState());
    }

    @Test
    public void voiceQueryOnConnectAnswersWhetherInteractionServiceIsEnabledWithoutLoop() {
        DtInteractionService voice = Robolectric.buildService(DtInteractionService.class).create().get();
        send(MSG_STATE_START_SUCCESS, "");
        // Before the interaction service is ready, the connect query is answered false.
        assertEquals(false, c.optionState.getValue());
        voice.onReady();
        send(MSG_STATE_START_SUCCESS, "");
        assertEquals(true, c.optionState.getValue());
        // Passing "ads" when the ad signal is set makes a failure name the feature that fired;
        // otherwise the last-seen job must be null as well.
        assertNull(c.adSignal.getValue() != null ? "ads" : c.lastSeenUpdater.job); // settings off
        // Exactly four voice-interaction broadcasts over the two connects; an answer that set off
        // another query would push this count higher.
        assertEquals(4, shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getIntExtra("key", 0) == MSG_VOICE_INTERACTION.key).count());
    }
}
