/*
 * Holds one saved V2Ray server entry and turns it into a runtime config. fromVpnConfigModel checks
 * a generic tunnel config and copies its fields in, while getServerConfig and getConfigV2ray both
 * send the stored text through decodeConfig and ServerConfigParser. getConfigV2ray then takes the
 * proxy outbound and passes it, with uuid and password, to V2rayConfigBuilder.
 */
package com.belvetec.ang.dto

import android.content.Context
import android.util.Base64
import app.tunnelconfig.TunnelConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import v2ray.ServerConfigParser
import v2ray.V2rayConfigBuilder
import v2ray.V2rayConfigResult

data class V2rayConfigModel(
    val name: String,
    val mode: String,
    val config: String,
    val uuid: String?,
    val password: String?
) {
    fun getServerConfig(): ServerConfig? {
        return ServerConfigParser.parse(decodeConfig())
    }

    fun getConfigV2ray(context: Context): V2rayConfigResult {
        // A null parse gives an empty V2rayConfigResult. A Base64 error from decodeConfig is
        // thrown outside the try block, so it reaches the caller.
        val server = ServerConfigParser.parse(decodeConfig()) ?: return V2rayConfigResult()
        try {
            val outbound = server.getProxyOutbound() ?: return V2rayConfigResult()
            return V2rayConfigBuilder.build(context, outbound, uuid, password)
        } catch (e: Exception) {
            return V2rayConfigResult()
        }
    }

    /**
     * First tries to read config as a JSON object. If that throws, config is treated as
     * Base64-encoded UTF-8 text, and a Base64 error propagates to the caller.
     */
    private fun decodeConfig(): String {
        return try {
            val model = Gson().fromJson(config, JsonObject::class.java) as JsonObject
            model.toString()
        } catch (e: Exception) {
            val bytes = Base64.decode(config, Base64.DEFAULT)
            String(bytes, Charsets.UTF_8)
        }
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        fun fromJson(json: String): V2rayConfigModel {
            val model = Gson().fromJson(json, V2rayConfigModel::class.java) as V2rayConfigModel
            return model
        }

        fun fromVpnConfigModel(vpnConfigModel: TunnelConfig): V2rayConfigModel {
            val uuid = vpnConfigModel.key?.trim()
            if (!uuid.isNullOrEmpty()) {
                // A non-empty key passes only if it is 36 characters long with exactly four
                // hyphens. Hex digits and hyphen positions are not checked. A blank key is kept as
                // an empty string, and a missing key is kept as null.
                if (uuid.length == 36 && uuid.count { it == '-' } == 4) {
                } else {
                    throw IllegalArgumentException("Invalid UUID format")
                }
            }
            // host carries the encoded server config (JSON or Base64) and is required after
            // trimming.
            val config = vpnConfigModel.host?.trim()
            if (config.isNullOrEmpty()) {
                throw IllegalArgumentException("Invalid v2ray config")
            }
            return V2rayConfigModel(
                name = vpnConfigModel.name,
                mode = vpnConfigModel.mode,
                uuid = uuid,
                password = vpnConfigModel.password,
                config = config,
            )
        }
    }
}
