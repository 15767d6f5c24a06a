// Stand-in for WorkManager's SharedNetworkCallback.
package androidx.work.impl.constraints;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Overrides nothing here; WorkManager's callback forwards capability changes and losses to
 * listeners.
 */
public final class SharedNetworkCallback extends ConnectivityManager.NetworkCallback {
    public static final SharedNetworkCallback INSTANCE = new SharedNetworkCallback();
    public static final Object requestsLock = new Object();
    public static final Map requests = new LinkedHashMap();
    public static NetworkCapabilities capabilities;
    public static boolean registered;
}
