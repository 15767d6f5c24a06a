/*
 * Launches the Hysteria client binary with a JSON config built from TunnelParams, and prepares the
 * pdnsd and tun2socks config texts for the VPN side. Two local ports are taken, one for the
 * client's SOCKS5 listener and one for pdnsd, and both configs point at them. The process and its
 * reader thread live in static fields so a later start can replace them. The reader reports the
 * process ending back on the main thread.
 */
package app.hysteria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.CallbackDispatcher;
import app.dispatch.VpnTask;
import app.hysteria.HysteriaConfig;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tunnel.TunnelParams;

public final class HysteriaClient {
    public static Process process;
    public static Thread outputThread;

    /** Starts the Hysteria client (SOCKS5 on a local port); its reader thread runs the connected and failure callbacks. */
    public static void start(Context context, TunnelParams params, Function0<Unit> onShow, Function0<Unit> onStop) throws IOException {
        File filesDir = context.getFilesDir();
        int socksPort = freePort();
        int dnsPort = freePort();
        JsonObject socks = new JsonObject();
        socks.addProperty("listen", "127.0.0.1:" + socksPort);
        // UDP is disabled exactly when UDP forwarding is off in params.
        socks.addProperty("disable_udp", !params.getUdpForward());
        socks.addProperty("timeout", params.getUdpTimeout());
        JsonObject client = new JsonObject();
        client.addProperty("server", params.getAddress());
        client.addProperty("auth_str", params.getToken());
        client.addProperty("server_name", params.getRemarks());
        client.addProperty("obfs", params.getPath());
        // fast_open and lazy_start become JSON booleans, true for any non-zero param value.
        client.addProperty("fast_open", params.getFastOpen() != 0);
        client.addProperty("lazy_start", params.getLazy() != 0);
        client.add("socks5", socks);
        File config = new File(filesDir, "hysteria.json");
        // Every start rewrites hysteria.json, so the running client always reads the current
        // params.
        Files.write(config.toPath(), client.toString().getBytes(StandardCharsets.UTF_8));
        // pdnsd answers the tunnel's DNS over TCP; tun2socks sends DNS to it and the rest to the client's SOCKS5 port.
        String dnsConfig = "global {\n perm_cache=2048;\n cache_dir=\"" + filesDir.getAbsolutePath() + "\";\n server_ip=127.0.0.1;\n server_port=" + dnsPort
                + ";\n query_method=tcp_only;\n daemon=off;\n}\nserver {\n label=dns;\n ip=" + String.join(",", params.getDns()) + ";\n port=53;\n uptest=none;\n}\n";
        // tun2socks gets the tun address and mask, the SOCKS5 port, MTU 1500 and the pdnsd port as
        // its DNS gateway, one key=value per line for HysteriaTun2Socks to turn into flags.
        String tunConfig = "netif-ipaddr=10.10.0.2\nnetif-netmask=255.255.0.0\nsocks-server-addr=127.0.0.1:" + socksPort
                + "\ntunmtu=1500\ndnsgw=127.0.0.1:" + dnsPort + "\n";
        // The reader is a kind-14 VpnTask wrapping a kind-0 task that carries the title, the DNS
        // config text and the tun config text.
        VpnTask reader = new VpnTask(new CallbackDispatcher(0, context), 14, new VpnTask(context, 0, new HysteriaConfig(params.getTitle(), dnsConfig, tunConfig)));
        // A second start replaces the client: the one it replaces is ended first.
        if (process != null) process.destroy();
        // stderr is merged into stdout so the reader sees all output on one stream; the working
        // directory is filesDir.
        Process started = new ProcessBuilder(new File(context.getApplicationInfo().nativeLibraryDir, "libhysteria.so").getAbsolutePath(), "client", "-c", config.getAbsolutePath())
                .redirectErrorStream(true).directory(filesDir).start();
        // process is set before the reader thread starts, so its identity check compares against
        // this start.
        process = started;
        onShow.invoke();
        Handler main = new Handler(Looper.getMainLooper());
        outputThread = new Thread(() -> {
            reader.invoke();
            // The client ended on its own (not replaced by a newer start): tear the tunnel down.
            main.post(() -> {
                if (process == started) onStop.invoke();
            });
        }, "Hysteria-Reader");
        outputThread.start();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 lets the OS pick a free port; the socket closes when the try block ends, so
            // the port is left free but not held.
            return socket.getLocalPort();
        }
    }
}
