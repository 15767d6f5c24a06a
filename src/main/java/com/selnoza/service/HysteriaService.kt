/*
 * Runs a VPN service that opens a tun interface routing all IPv4 traffic, starts the Hysteria
 * client through HysteriaClient, and shows a foreground notification. onStartCommand reads a
 * TunnelConfig from the "config" extra and maps it into TunnelParams. It then sets running and
 * calls establishTunnel, HysteriaClient.start and showNotification in that order. The running flag
 * guards stopTunnel, which destroys the pdnsd, tun2socks and client processes held in shared
 * singleton objects, closes the tun, reports the stop and ends the service. The notification
 * builder and manager are published on HysteriaNotification and cleared in onDestroy.
 */
package com.selnoza.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.hysteria.HysteriaClient
import app.hysteria.HysteriaNotification
import app.hysteria.HysteriaPdnsd
import app.hysteria.HysteriaTun2Socks
import com.newplay.pro.R
import app.dispatch.DispatchReceiver
import app.logging.MessageLogger
import app.logging.MessageState
import tunnel.TunnelParams
import app.tunnelconfig.TunnelConfig

class HysteriaService : VpnService() {
    @JvmField var tunDescriptor: ParcelFileDescriptor? = null
    /**
     * Set before establishTunnel and cleared only inside stopTunnel, so each start is torn down at
     * most once however many error paths or callbacks call stopTunnel.
     */
    @JvmField var running = false
    private var receiver: DispatchReceiver? = null
    @JvmField val logger = MessageLogger()
    companion object { const val serviceId = 100 }

    override fun onCreate() {
        super.onCreate()
        // Registered at creation so it exists before any start command; the reference is kept so
        // stopTunnel and onDestroy can unregister it.
        val newReceiver = DispatchReceiver(0, this)
        receiver = newReceiver
        MessageState.registerReceiver(this, newReceiver)
    }

    override fun onDestroy() {
        stopTunnel()
        // stopTunnel skips a service that never ran a tunnel; its receiver is unregistered here.
        receiver?.let { MessageState.unregisterReceiver(this, it) }
        // Clearing the shared holders drops their references to this service's builder and manager
        // once it is destroyed.
        HysteriaNotification.builder = null
        HysteriaNotification.manager = null
        super.onDestroy()
    }

    private fun showNotification(params: TunnelParams) {
        val intent = Intent().apply {
            setClassName(this@HysteriaService, "com.quatanix.presentation.ui.MainActivity")
            // NEW_TASK with CLEAR_TASK makes a tap on the notification start the activity in a
            // fresh task, found by its class name string.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val title = params.title

        val notifier = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        HysteriaNotification.manager = notifier

        // Notification channels exist only on API 26+; the channel is low importance with no badge
        // and no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("HY2_CH_ID", "Hysteria", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            channel.setSound(null, null)
            notifier.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, "HY2_CH_ID").apply {
            setContentTitle(title)
            setContentText("Conectando...")
            setSmallIcon(R.drawable.ic_rocket_off)
            priority = NotificationCompat.PRIORITY_MAX
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setOngoing(true)
            setShowWhen(true)
            setOnlyAlertOnce(true)
            setUsesChronometer(true)
            setContentIntent(pendingIntent)
        }
        // Published so the same builder object is reachable outside this method after the
        // notification is first shown.
        HysteriaNotification.builder = builder

        val notification = builder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Required foreground service type on Android 14+
            ServiceCompat.startForeground(
                this,
                100,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            )
        } else {
            // Below Android 14 the type argument 0 declares no foreground service type.
            ServiceCompat.startForeground(this, 100, notification, 0)
        }
    }

    private fun establishTunnel(params: TunnelParams) {
        logger.log("LBL_OPENING_INTERFACE_TUN")

        val builder = Builder()
            .setMtu(1500)
            .addAddress("10.10.0.1", 16)
            .addDisallowedApplication(packageName)
            .addRoute("0.0.0.0", 0)

        // Each entry is added as given; an invalid address makes addDnsServer throw
        // IllegalArgumentException, which reaches the catch in onStartCommand.
        params.dns.forEach { dnsServer -> builder.addDnsServer(dnsServer) }

        // establish returns null when the app is not prepared as the VPN; throwing sends control
        // to the catch in onStartCommand, which tears down. A second start closes the tun it replaces.
        tunDescriptor?.close()
        tunDescriptor = builder.establish() ?: throw IllegalStateException("Failed to establish VPN tunnel")

        logger.log("LBL_LOCAL_IP_INFO", "10.10.0.1", 16, 1500)
        logger.log("LBL_DNS_SERVER_INFO", params.dns.joinToString(", "))
        logger.log("LBL_ROUTES_INFO_INCL", "0.0.0.0")
    }

    /**
     * Public so the stop callback given to HysteriaClient.start can call it; each runCatching
     * isolates one teardown step, so a failing destroy or close still lets the later steps run.
     */
    fun stopTunnel() {
        if (running) {
            logger.log("LBL_STATE_STOPPING")
            runCatching {
                HysteriaPdnsd.process?.destroy()
                HysteriaPdnsd.process = null
                HysteriaPdnsd.outputThread?.interrupt()
                HysteriaPdnsd.outputThread = null
            }
            runCatching {
                HysteriaTun2Socks.process?.destroy()
                HysteriaTun2Socks.process = null
                HysteriaTun2Socks.outputThread?.interrupt()
                HysteriaTun2Socks.outputThread = null
            }
            runCatching {
                HysteriaClient.process?.destroy()
                HysteriaClient.outputThread?.interrupt()
            }
            runCatching {
                tunDescriptor?.close()
            }
            // Reset outside runCatching, so the field is cleared even if close threw.
            tunDescriptor = null
            running = false
            val currentReceiver = receiver
            if (currentReceiver != null) {
                MessageState.unregisterReceiver(this, currentReceiver)
            }
            MessageState.MSG_STATE_STOP_SUCCESS.send(this, "")
            logger.log("LBL_DISCONNECTED")
            // stopSelf leads to onDestroy, whose own stopTunnel call returns at once because
            // running is already false.
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = intent?.let {
            // The typed getParcelableExtra overload is used on Android 14+, older versions use the
            // untyped call with a safe cast. A null intent, as on a sticky restart, or a missing
            // or wrong-typed extra returns START_NOT_STICKY without starting anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getParcelableExtra("config", TunnelConfig::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("config") as? TunnelConfig
            }
        } ?: return START_NOT_STICKY

        // Fields are renamed on the way in, for example maxConnections becomes fastOpen, and null
        // strings become "". Region "host" with hyPort 443 gives the address "host:443".
        val params = TunnelParams(
            title = config.name,
            address = "${config.region}:${config.hyPort}",
            token = config.token ?: "",
            remarks = config.path ?: "",
            path = config.localAddress ?: "",
            fastOpen = config.maxConnections,
            lazy = config.bufferSize,
            udpForward = config.enableTls,
            udpTimeout = config.hyRetries,
            dns = config.dnsServers
        )

        // Set before the try so that stopTunnel in the catch actually tears down a partly started
        // tunnel.
        running = true

        try {
            establishTunnel(params)
            MessageState.MSG_STATE_STARTING.send(this, "")
            logger.log("LBL_CONNECTING")

            HysteriaClient.start(
                this,
                params,
                { showNotification(params) },
                { stopTunnel() }
            )

            // Same channel and notification id 100 as any call made through the HysteriaClient
            // callback, so a second call replaces the notification rather than adding one.
            showNotification(params)
            return START_STICKY
        } catch (e: Exception) {
            logger.log("error: ${e.message}")
            e.printStackTrace()
            stopTunnel()
            // Even after a failure the service asks to be restarted; that restart arrives with a
            // null intent and ends at the START_NOT_STICKY return above.
            return START_STICKY
        }
    }
}
