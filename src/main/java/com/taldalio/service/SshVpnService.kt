/*
 * Runs a VPN service whose tun traffic is handed to a native tun2socks binary and, when IPv4 DNS
 * servers are configured, resolved through a native pdnsd binary; both are shipped in the native
 * library directory. onCreate registers the service in SshVpnServiceManager through a soft
 * reference and holds a partial wake lock until onDestroy. Each start command calls
 * SshVpnServiceManager.connect. startTunnel needs config set first: it builds the tun, writes the
 * pdnsd config, launches both processes and passes the tun descriptor on through VpnTask. The
 * STOP_VPN_SERVICE action and onRevoke both go to stopVpn, which clears config, kills the
 * processes, resets shared manager state and stops the service.
 */
package com.taldalio.service

import android.app.NotificationManager
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import app.dispatch.VpnTask
import binding.ServiceHandle
import dns.PdnsdProcess
import logging.MessageLogger
import app.logging.MessageState
import reflection.ReflectedCalls
import tun2socks.Tun2SocksProcess
import vpnconfig.VpnConfig
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.SoftReference
import java.net.Inet6Address
import java.net.InetAddress
import kotlin.concurrent.thread

class SshVpnService : VpnService(), ServiceHandle {

    /**
     * Non-null while a tun is open; startTunnel returns early while it is set, and stopProcesses
     * nulls it only after close succeeds.
     */
    private var tunDescriptor: ParcelFileDescriptor? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Read throughout startTunnel; stopVpn sets it to null before the processes are killed.
     */
    var config: VpnConfig? = null
    private val logger = MessageLogger()

    override fun onCreate() {
        super.onCreate()
        // A soft reference lets the manager reach this service without keeping it alive; stopVpn
        // reads it back.
        SshVpnServiceManager.serviceRef = SoftReference(this)

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Acquired without a timeout, so the CPU is kept awake for the whole life of the service
        // until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "QuataNix:tag")
        if (wakeLock != null) {
            wakeLock!!.acquire()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1663)
        stopForeground(STOP_FOREGROUND_REMOVE)
        SshVpnServiceManager.notification = null

        // Releasing a wake lock that is not held throws, so release runs only while isHeld is
        // true.
        if (wakeLock != null && wakeLock!!.isHeld) {
            if (wakeLock != null) {
                wakeLock!!.release()
            }
        }
    }

    /**
     * The system calls this when the VPN permission is taken away, for example by another VPN app,
     * and it runs the same teardown as the stop action.
     */
    override fun onRevoke() {
        stopVpn()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this action stops; any other start, including a sticky restart whose intent is
        // null, reaches connect.
        if (intent?.action == "STOP_VPN_SERVICE") {
            stopVpn()
            return START_NOT_STICKY
        }
        SshVpnServiceManager.connect()
        return START_STICKY
    }

    fun stopProcesses() {
        Tun2SocksProcess.process?.destroy()
        Tun2SocksProcess.process = null

        Tun2SocksProcess.loggerThread?.interrupt()
        Tun2SocksProcess.loggerThread = null

        PdnsdProcess.process?.destroy()
        PdnsdProcess.process = null

        PdnsdProcess.loggerThread?.interrupt()
        PdnsdProcess.loggerThread = null

        try {
            tunDescriptor?.close()
            tunDescriptor = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startTunnel() {
        // Prevents a second call from opening another tun and launching duplicate processes while
        // one is open.
        if (tunDescriptor != null) return

        logger.log("LBL_OPENING_INTERFACE_TUN")

        val builder = Builder().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setMetered exists only from API 29.
                setMetered(false)
            }
            addAddress("10.10.0.1", 16)
            addRoute("0.0.0.0", 0)
        }

        var finalVpnActiveDnsServers: List<String> = emptyList()
        var dnsGwAddr: String? = null
        val configDnsServers = config?.dnsServers

        if (config != null && configDnsServers != null) {
            val validDnsFromConfig = configDnsServers.filterNot { it.isBlank() || it == "0.0.0.0" }

            validDnsFromConfig.forEach { builder.addDnsServer(it) }

            // O pdnsd só encaminha para os servidores IPv4
            finalVpnActiveDnsServers = validDnsFromConfig.filterNot { InetAddress.getByName(it) is Inet6Address }
        }

        // Whether any IPv4 server remains decides both the pdnsd launch and the dnsIgnore flag
        // passed to tun2socks.
        if (finalVpnActiveDnsServers.isNotEmpty()) {
            logger.log("LBL_DNS_FORWARDING_ENABLED")
        } else {
            logger.log("LBL_DNS_FORWARDING_DISABLED")
        }

        builder.setMtu(1500)
        builder.setSession(config?.sessionName ?: "QuataNix")

        logger.log("LBL_LOCAL_IP_INFO", "10.10.0.1", 16, 1500)
        logger.log("LBL_DNS_SERVER_INFO", finalVpnActiveDnsServers.joinToString(", "))
        logger.log("LBL_ROUTES_INFO_INCL", "0.0.0.0")

        if (config?.excludeSelf == true) {
            builder.addDisallowedApplication(applicationContext.packageName)
        }

        tunDescriptor = builder.establish()

        // Without a config the freshly established tun is closed again by stopProcesses and
        // nothing is launched.
        if (config == null) {
            stopProcesses()
            return
        }

        // Se existem DNS válidos, ativa pdnsd para encaminhar DNS para o gateway (10.10.0.1)
        if (finalVpnActiveDnsServers.isNotEmpty()) {
            val pdnsdConfTemplate = """
        global {
            perm_cache=2048;
            cache_dir="__CACHE_DIR__";
            server_port=__SERVER__PORT__;
            server_ip=__SERVER__HOST__;
            query_method=tcp_only;
            min_ttl=15m;
            max_ttl=1w;
            timeout=10;
            daemon=off;
        }
        __SERVER__
        rr {
            name=localhost;
            reverse=on;
            a=127.0.0.1;
            owner=localhost;
            soa=localhost,root.localhost,42,86400,900,86400,86400;
        }
    """

            val pdnsdConf = pdnsdConfTemplate
                .replace("__SERVER__HOST__", "10.10.0.1")
                .replace("__SERVER__PORT__", 10808.toString())
                .replace("__CACHE_DIR__", filesDir.absolutePath)
                .replace("__SERVER__", finalVpnActiveDnsServers.mapIndexed { index, server ->
                    """
        server {
            label=__LABEL__;
            ip=__DNS__;
            port=__PORT__;
            uptest=none;
        }
    """
                        .replace("__LABEL__", "s${index + 1}")
                        .replace("__DNS__", server)
                        .replace("__PORT__", "53")
                        .trimIndent()
                }.joinToString("\n"))
                .trimIndent()

            // The config is rewritten on every start; createNewFile makes the cache file only if
            // it is missing, so an existing cache is kept.
            val pdnsdConfFile = File(filesDir, "pdnsd.conf").apply { writeText(pdnsdConf) }
            File(filesDir, "pdnsd.cache").createNewFile()
            val pdnsdConfPath = pdnsdConfFile.absolutePath

            // A missing binary throws FileNotFoundException out of startTunnel after the tun has
            // already been established.
            val pdnsdExecutable = File(applicationInfo.nativeLibraryDir, "libpdnsd.so")
            if (pdnsdExecutable.exists()) {
                val process = ProcessBuilder(
                    pdnsdExecutable.absolutePath,
                    "-v9",
                    "-c",
                    pdnsdConfPath
                ).redirectErrorStream(true).directory(filesDir).start()

                // Stored in the shared object so stopProcesses can destroy it.
                PdnsdProcess.process = process

                // O logger de pdnsd
                PdnsdProcess.loggerThread = thread(name = "Pdnsd-Logger") {
                    // Output is read and discarded; draining the merged stdout and stderr keeps
                    // the process from blocking on a full pipe, and runCatching absorbs the read
                    // error once destroy closes the stream.
                    runCatching { PdnsdProcess.process?.inputStream?.bufferedReader()?.forEachLine { } }
                }
                // Set only when pdnsd was started, so --dnsgw is passed to tun2socks only in that
                // case.
                dnsGwAddr = "10.10.0.1:10808"
            } else {
                throw FileNotFoundException("Binary file not found: ${pdnsdExecutable.absolutePath}")
            }
        }

        val vpnFd = tunDescriptor!!.fileDescriptor
        // Throws NullPointerException if socksPort is null.
        val socksPort = config?.socksPort!!
        val udpgwAddr = config?.udpgwAddr
        val dnsIgnore = finalVpnActiveDnsServers.isEmpty()

        val tun2socksExecutable = File(applicationInfo.nativeLibraryDir, "libtun2socks.so")
        if (tun2socksExecutable.exists()) {
            val cmd = arrayListOf(
                tun2socksExecutable.absolutePath,
                "--netif-ipaddr", "10.10.0.2",
                "--netif-netmask", "255.255.255.0",
                "--socks-server-addr", "127.0.0.1:${socksPort}",
                "--tunmtu", 1500.toString(),
                "--sock", "sock_path",
                "--loglevel", "notice"
            )
            // With a udpgwAddr and at least one IPv4 DNS server, three arguments are added;
            // without any IPv4 server, --udpgw-transparent-dns is left out.
            if (udpgwAddr != null) {
                cmd.add("--udpgw-remote-server-addr")
                cmd.add(udpgwAddr)
                if (!dnsIgnore) {
                    cmd.add("--udpgw-transparent-dns")
                }
            }
            if (dnsGwAddr != null) {
                cmd.add("--dnsgw")
                cmd.add(dnsGwAddr)
            }

            Tun2SocksProcess.process = ProcessBuilder(cmd).redirectErrorStream(true).directory(filesDir).start()

            // O logger de tun2socks
            Tun2SocksProcess.loggerThread = thread(name = "Tun2Socks-Logger") {
                runCatching { Tun2SocksProcess.process?.inputStream?.bufferedReader()?.forEachLine { } }
            }
            // Runs on its own thread so a slow connect does not block startTunnel; failures to
            // connect or send are retried, then given up on (VpnTask kind 9).
            thread(name = "Tun2Socks-FD") {
                // Entrega o descritor do tun ao tun2socks pelo socket local
                VpnTask(this, 9, vpnFd).invoke()
            }

        } else
            throw FileNotFoundException("Binary file not found: ${tun2socksExecutable.absolutePath}")
    }

    private fun stopVpn() {
        config = null
        stopProcesses()

        // The cleanup beyond killing processes runs only while the manager's soft reference still
        // yields the service; otherwise only stopSelf follows.
        val handle = SshVpnServiceManager.serviceRef?.get()
        if (handle != null) {
            val service = handle as SshVpnService
            SshVpnServiceManager.listener.log("LBL_STATE_STOPPING")
            MessageState.MSG_STATE_STOPPING.send(service, "")

            val ciscoConfig = SshVpnServiceManager.config
            if (ciscoConfig != null && ciscoConfig.excludeSelf) {
                try {
                    // The stored method is invoked with a null receiver, and only when the
                    // manager's config has excludeSelf set; exceptions are printed and teardown
                    // continues.
                    ReflectedCalls.stopMethod?.invoke(null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            SshVpnServiceManager.config = null
            SshVpnServiceManager.active = false
            SshVpnServiceManager.connection?.setListener(null)
            SshVpnServiceManager.connection?.close()
            SshVpnServiceManager.connection = null
            SshVpnServiceManager.retryThread?.interrupt()
            // The stop-success message is sent from a new thread, so stopVpn does not wait for it.
            thread {
                MessageState.MSG_STATE_STOP_SUCCESS.send(service, "")
            }

            val receiver = SshVpnServiceManager.receiver
            if (receiver != null) {
                MessageState.unregisterReceiver(service, receiver)
            }
            // Nulled after unregistering, so a repeated stop finds no receiver and does not
            // unregister it twice.
            SshVpnServiceManager.receiver = null
        }
        // Runs whether or not the service reference was still live.
        stopSelf()
    }
}
