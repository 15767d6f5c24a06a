/*
 * A process-wide singleton registers itself for the SSH, SSL and, when the plugin is present,
 * DNSTT tunnel modes, and drives the foreground VPN service. apply turns a TunnelConfig into a
 * VpnConfig with a transport chosen per mode, then starts SshVpnService either directly or through
 * the DNSTT plugin. connect needs serviceRef set and config stored by apply. It marks the state
 * CONNECTING, refreshes the notification, replaces any running ConnectionTask and restarts the
 * retry thread. updateNotification reads state and config to rebuild the foreground notification.
 */
package com.taldalio.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.dispatch.DeferredCall
import callback.ConnectionCallback
import com.newplay.pro.R
import connection.ConnectionTask
import app.dispatch.VpnTask
import endpoint.Endpoint
import java.lang.ref.SoftReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import logging.AppServices
import logging.LogListener
import payload.Payload
import plugin.CallbackHandler
import plugin.DnsttPlugin
import session.SessionOptions
import session.StatusCallback
import transport.DnsttTransport
import transport.SshTransport
import transport.SslProxyTransport
import transport.SslTransport
import transport.TlsVersion
import app.tunnelconfig.ConfigRegistry
import app.tunnelconfig.TunnelConfig
import app.tunnelconfig.TunnelConfigurator
import vpn.ServiceReceiver
import vpn.StateLabels
import vpn.VpnHost
import vpnconfig.VpnConfig

object SshVpnServiceManager : TunnelConfigurator {
    /**
     * Held softly, so the manager does not keep the service alive. updateNotification and connect
     * return early once it is null or cleared.
     */
    var serviceRef: SoftReference<VpnHost>? = null
    /**
     * Built once and then reused. Later updates change only its text, icon, chronometer and
     * content intent.
     */
    var notification: NotificationCompat.Builder? = null

    var config: VpnConfig? = null
    var connection: ConnectionTask? = null

    val listener = LogListener()

    /**
     * Shown through StateLabels.labels, falling back to the raw string. Only "CONNECTED" counts as
     * connected.
     */
    var state = "DISCONNECTED"
    var receiver: ServiceReceiver? = null

    var active = true
    var retryThread: Thread? = null

    fun updateNotification() {
        // The cast throws ClassCastException if the referenced host is not an SshVpnService.
        val service = (serviceRef?.get() ?: return) as SshVpnService

        var channel_id = ""
        // Channels exist only from Android O. Below that the builder gets an empty channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel_id = "QUATANIX_ID"
            val channel = NotificationChannels.create()

            NotificationChannels.hideBadge(channel)
            NotificationChannels.mute(channel)

            ((SshVpnServiceManager.serviceRef?.get() as SshVpnService?)?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        // Title and reconnect action are fixed on the first call, so a later change to config.name
        // does not reach the title.
        if (notification == null) {
            notification = NotificationCompat.Builder(service, channel_id).apply {
                mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(config?.name)
                mPriority = Notification.PRIORITY_MAX
                mVisibility = Notification.VISIBILITY_PUBLIC
                setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)

                // The reconnect action restarts SshVpnService with a plain intent.
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent for it.
                mActions.add(NotificationCompat.Action(
                    IconCompat.createWithResource(R.drawable.ic_autorenew),
                    NotificationCompat.Builder.limitCharSequenceLength((SshVpnServiceManager.serviceRef?.get() as SshVpnService?)?.getString(R.string.reconnect)),
                    PendingIntent.getService(
                        SshVpnServiceManager.serviceRef?.get() as SshVpnService?,
                        0,
                        Intent(SshVpnServiceManager.serviceRef?.get() as SshVpnService?, SshVpnService::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    ),
                    Bundle(),
                    null,
                    null
                ))
            }
        }

        // Tapping the notification opens the main activity in a fresh task, clearing any existing
        // one.
        val activityIntent = Intent().apply {
            setClassName(service, "com.quatanix.presentation.ui.MainActivity")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        notification?.mContentIntent = PendingIntent.getActivity(
            service, 0, activityIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Drives both the on/off icon and whether the chronometer runs.
        val connected = state == "CONNECTED"

        notification?.mContentText = NotificationCompat.Builder.limitCharSequenceLength(StateLabels.labels[state] ?: state)
        notification?.mNotification?.icon = if (connected) R.drawable.ic_rocket_on else R.drawable.ic_rocket_off
        notification?.mUseChronometer = connected
        notification?.setFlag(Notification.FLAG_ONGOING_EVENT, true)
        // Setting when on every update restarts the chronometer from the latest refresh.
        notification?.mNotification?.`when` = System.currentTimeMillis()

        val notification = SshVpnServiceManager.notification?.build()
        if (notification != null) {
            // Each update posts again under the same notification id, replacing the previous one.
            // The special-use foreground type is passed only on Android 14 and later.
            ServiceCompat.startForeground(
                service, 1663, notification,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
            )
        }
    }

    fun connect() {
        val service = serviceRef?.get() ?: return

        // The receiver is registered once and kept across later connects.
        if (SshVpnServiceManager.receiver == null) {
            SshVpnServiceManager.receiver = ServiceReceiver()
            AppServices.messageRegistry.register(service as SshVpnService, SshVpnServiceManager.receiver!!)
        }

        SshVpnServiceManager.state = "CONNECTING"
        SshVpnServiceManager.active = true
        SshVpnServiceManager.updateNotification()

        // The old task is stopped before a new one is built, so only one ConnectionTask stays
        // referenced.
        SshVpnServiceManager.connection?.stop()
        // With no config stored, the state stays CONNECTING and nothing is started.
        if (SshVpnServiceManager.config != null) {
            SshVpnServiceManager.connection = ConnectionTask(service, SshVpnServiceManager.listener, SshVpnServiceManager.config!!)
            SshVpnServiceManager.connection?.start(ConnectionCallback(5))
            // Any earlier retry thread is interrupted before its replacement starts, so only one
            // is referenced.
            SshVpnServiceManager.retryThread?.interrupt()
            SshVpnServiceManager.retryThread = thread { DeferredCall(6, service).invoke() }
        }
    }

    /**
     * Runs on first access to the object. The four SSH/SSL modes are always registered, and
     * SSH_DNSTT only when both plugin members were found.
     */
    init {
        ConfigRegistry.entries[
            "SSH_DIRECT"
        ] = this
        ConfigRegistry.entries[
            "SSH_PROXY"
        ] = this
        ConfigRegistry.entries[
            "SSL_DIRECT"
        ] = this
        ConfigRegistry.entries[
            "SSL_PROXY"
        ] = this
        // DNSTT is offered only when its plugin is available
        if (DnsttPlugin.target != null && DnsttPlugin.callbackInterface != null) {
            ConfigRegistry.entries[
                "SSH_DNSTT"
            ] = this
        }
    }

    override fun apply(context: Context, config: TunnelConfig, messages: List<Any?>) {
        // Null numbers default to 0 and null strings to "". An empty udpServers list makes
        // random() throw NoSuchElementException.
        val retries = config.retries
        this.config = VpnConfig(
            config.name,
            config.mode == "SSH_DNSTT",
            config.region ?: "",
            retries ?: 0,
            config.username ?: "",
            config.password ?: "",
            config.dnsServers,
            messages,
            config.udpServers.random(),
            when (config.mode) {
                "SSH_DIRECT" -> SshTransport(
                    Endpoint(retries ?: 0, config.region ?: ""),
                    SessionOptions(
                        Payload(2, config.host ?: ""),
                        messages,
                        Payload(6, config.region ?: ""),
                        retries ?: 0
                    )
                )
                "SSH_PROXY" -> SshTransport(
                    Endpoint(config.timeoutSeconds ?: 0, config.secret ?: ""),
                    SessionOptions(
                        Payload(2, config.host ?: ""),
                        messages,
                        Payload(6, config.region ?: ""),
                        config.timeoutSeconds ?: 0
                    )
                )
                "SSL_DIRECT" -> SslTransport(
                    Endpoint(retries ?: 0, config.region ?: ""),
                    Payload(6, config.path ?: ""),
                    TlsVersion(config.tlsVersion)
                )
                "SSL_PROXY" -> SslProxyTransport(
                    Endpoint(config.timeoutSeconds ?: 0, config.secret ?: ""),
                    SessionOptions(
                        Payload(2, config.host ?: ""),
                        messages,
                        Payload(6, config.region ?: ""),
                        config.timeoutSeconds ?: 0
                    ),
                    Payload(6, config.path ?: ""),
                    TlsVersion(config.tlsVersion)
                )
                "SSH_DNSTT" -> DnsttTransport(
                    Endpoint(retries ?: 0, config.region ?: "")
                )
                else -> throw IllegalArgumentException("Invalid mode: ${config.mode}")
            }
        )

        val intent = Intent(context, SshVpnService::class.java)
        if (this.config?.log == true) {
            // DNSTT mode hands the start to the plugin through a reflective callback proxy
            val loggingTask = VpnTask(context, 2, intent)
            val messageRegistry = StatusCallback(2)
            val pluginInterface = DnsttPlugin.callbackInterface
            val listener: InvocationHandler = CallbackHandler(loggingTask, messageRegistry)
            // Creates a runtime implementation of the plugin's callback interface. Every call on
            // it is routed to CallbackHandler together with loggingTask and messageRegistry.
            val vpnTask = Proxy.newProxyInstance(pluginInterface?.classLoader, arrayOf(pluginInterface), listener)
            try {
                // Invoked with a null receiver, as a static method. Any exception is reported
                // through messageRegistry and not rethrown.
                DnsttPlugin.startMethod?.invoke(null, context, config, vpnTask)
            } catch (e: Exception) {
                messageRegistry.report(e.message.toString())
                e.printStackTrace()
            }
        } else {
            // All other modes start the service directly as a foreground service.
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
