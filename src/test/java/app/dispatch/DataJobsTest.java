/*
 * Robolectric tests for the data jobs run through VpnTask, CallbackDispatcher and
 * RepositoryProvider. They cover app config and category sync against a local ConfigBackend, text
 * lookups with defaults, config seeding from MMKV, and credential persistence feeding LiveData.
 * They also cover the daily usage pruning job and template rotation. Each test uses its own MMKV
 * file under the app's files directory, and backends are closed by try-with-resources.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import account.Credentials;
import app.appconfig.*;
import app.category.*;
import app.config.*;
import app.configcache.ConfigRepositoryLocal;
import app.feature.*;
import app.model.*;
import app.session.MmkvCredentialStore;
import app.textcache.TextRepositoryLocal;
import backend.ConfigBackend;
import com.tencent.mmkv.MMKV;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import prefs.*;
import rotation.RotationState;
import usage.UsageStore;

@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    /**
     * Each name maps to its own file under filesDir, so tests do not share stored keys.
     */
    static MMKV store(String name) {
        return new MMKV(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    /**
     * Unwraps the LiveData value, and a ConsumableValue around it, so assertions compare the inner
     * payload.
     */
    static Object value(Object live) {
        Object v = ((MutableLiveData) live).getValue();
        return v instanceof ConsumableValue ? ((ConsumableValue) v).value : v;
    }

    @Test
    public void appConfigUpdatesOnlyForNewerVersionAndKeepsVersionOnFailure() throws Exception {
        try (ConfigBackend backend = new ConfigBackend()) {
            MMKV mmkv = store("app");
            AppConfigViewModel vm = new AppConfigViewModel(new AppConfigRepositoryLocal(mmkv), new AppConfigRepositoryRemote(backend.url("app")));
            // Version 2 is newer than anything stored, so the first run applies V=4.6 and posts
            // the updated label.
            backend.publish("app", 2, "{\"V\":\"4.6\"}".getBytes());
            new VpnTask(vm, 7, "in").invoke();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("4.6", ((AppConfig) vm.appConfig.getValue()).get("V").value);
            assertEquals("LBL_APP_CONFIG_UPDATED", value(vm.regionCode));
            // Publishing the same version again with empty content must leave the stored data
            // alone.
            backend.publish("app", 2, "{}".getBytes());
            new VpnTask(vm, 7, "in").invoke();
            assertTrue(mmkv.getString("app_config_data:v1", null).contains("4.6"));
            // Version 3 is newer but cannot be parsed, and the stored version stays at 2.
            backend.publish("app", 3, "broken".getBytes());
            new VpnTask(vm, 7, "in").invoke();
            assertEquals("2", mmkv.getString("app_config_version:v1", null));
        }
    }

    @Test
    public void categoriesAndServerConfigUpdate() throws Exception {
        try (ConfigBackend backend = new ConfigBackend()) {
            MMKV mmkv = store("cfg");
            // Preselecting B shows that the refresh keeps an existing selection that is still in
            // the new item list.
            mmkv.putString("config_selected:v1", "B");
            CategoryViewModel vm = new CategoryViewModel(new LocalCategoryRepository(mmkv), new RemoteCategoryRepository(backend.url("cat")),
                    new ConfigRepositoryLocal(mmkv), new RpcClientStub(backend.url("cfg")), null, null);
            backend.publish("cat", 0, "[\"n\"]".getBytes());
            backend.publish("cfg", 5, "{\"items\":[{\"name\":\"A\"},{\"name\":\"B\"}]}".getBytes());
            new VpnTask(vm, 8, "in").invoke();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("n"), vm.categoryLiveData.getValue());
            assertEquals("[\"n\"]", mmkv.getString("categories:v1", null));
            assertEquals(List.of("A", "B"), vm.loadingLiveData.getValue());
            // errorLiveData holds the kept selection, B.
            assertEquals("B", vm.errorLiveData.getValue());
            // The backend's version 5 is stored as text.
            assertEquals("5", mmkv.getString("config_version:v1", null));
            assertEquals("LBL_CONFIG_UPDATED", value(vm.filterLiveData));
        }
    }

    @Test
    public void textsAndConfigSeeding() {
        TextViewModel texts = new TextViewModel(null, new TextRepositoryLocal(new TextCatalog(Map.of("K", "v"))));
        // A known key returns its text and an unknown key returns the default. A repository with
        // no catalog also falls back to the default.
        assertEquals("v", texts.getText("K", "d"));
        assertEquals("d", texts.getText("X", "d"));
        assertEquals("d", new TextViewModel(null, new TextRepositoryLocal(null)).getText("K", "d"));
        MMKV mmkv = store("seed");
        // Valid JSON seeds A=1. The lone "[" cannot be parsed, so the loaded config has no A and
        // its value is null.
        for (String data : new String[] {"{\"A\":\"1\"}", "["}) {
            mmkv.putString("app_config_data:v1", data);
            assertEquals(data.length() > 1 ? "1" : null, ((AppConfig) value(new AppConfigViewModel(new AppConfigRepositoryLocal(mmkv), null).appConfig)).get("A").value);
        }
    }

    @Test
    public void credentialsPersistAndFeedLiveData() {
        Credentials saved = new Credentials();
        saved.username = "u";
        saved.password = "p";
        // Saving through one store and reading through a fresh one on the same file shows the
        // values persist in MMKV.
        new MmkvCredentialStore(store("cred")).saveCredentials(saved);
        CredentialRepository repo = new CredentialRepository(new MmkvCredentialStore(store("cred")));
        assertEquals("p", value(repo.password.getValue()));
        assertEquals("u", value(repo.username.getValue()));
        // A token that was never saved comes back as an empty string.
        assertEquals("", value(repo.token.getValue()));
        MMKV mmkv = store("repo");
        mmkv.putString("config_data:v1", "{\"user_name\":\"n\"}");
        TextCatalog catalog = new TextCatalog(Map.of());
        AppRepository owner = new AppRepository(null, null, mmkv, new TextRepositoryLocal(catalog), new ConfigRepository(mmkv));
        // Kind 0 yields the text catalog itself, and kind 1 yields the app config parsed from
        // config_data:v1.
        assertSame(catalog, new RepositoryProvider(owner, 0).invoke());
        assertEquals("n", ((settings.AppConfig) new RepositoryProvider(owner, 1).invoke()).userName);
    }

    @Test
    public void usageStoreKeepsOnlyTodayAndCounts() {
        UsageStore usage = new UsageStore();
        // Day keys use the store's own format, so this entry counts as today.
        String today = usage.formatDay(System.currentTimeMillis());
        MutablePrefs prefs = new MutablePrefs();
        PrefKey a = new PrefKey("a"), b = new PrefKey("b"), s = new PrefKey("s");
        prefs.set(a, Set.of(today, "old"));
        prefs.set(b, Set.of("old"));
        prefs.set(s, "x");
        // Pruning keeps only today's entry in each set, drops sets that end up empty and leaves
        // non-set values alone. It also stores a count of 1 for the one remaining day.
        new CallbackDispatcher(99, usage).invoke(prefs);
        assertEquals(Map.of(a, Set.of(today), s, "x", UsageStore.countKey, 1L), prefs.asMap());
        prefs.remove(a);
        // With no day left, the count key is removed as well.
        new CallbackDispatcher(99, usage).invoke(prefs);
        assertEquals(Map.of(s, "x"), prefs.asMap());
    }

    @Test
    public void rotationPicksNextOptionPerMatchPosition() {
        // positions is static; clearing it makes the first call pick each bracket's second option.
        RotationState.positions.clear();
        // A bracket's options are split by , ; | @ or #, and each call moves every bracket one
        // option on, wrapping round. [a,b;c] gives b, then c, then a, and [x@y#] has an empty
        // third option, which is the blank in the second result. A bracket with one option, like
        // [s], stays as written.
        String t = "[a,b;c]-[1|2]-[x@y#]-[s]";
        assertEquals("b-2-y-[s]", RotationState.rotate(t));
        assertEquals("c-1--[s]", RotationState.rotate(t));
        assertEquals("a-2-x-[s]", RotationState.rotate(t));
    }
}
