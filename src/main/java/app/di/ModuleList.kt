/*
 * Declares the Koin singletons that wire the app together: MMKV storage under filesDir, the RPC
 * backend, channel and session bridge, the credential, config and text repositories, the view
 * models, AppRepository and FeatureController. Each single is built on first request and shared
 * afterwards, and get() fills constructor arguments by type from the other definitions. The app
 * config, category and config HTTP clients each take their own base URL from ConfigBackend.
 */
package app.di

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.appconfig.AppConfigRepositoryLocal
import app.appconfig.AppConfigRepositoryRemote
import app.category.LocalCategoryRepository
import app.category.RemoteCategoryRepository
import app.cdn.CdnRepositoryRemote
import app.cdncache.CdnRepositoryLocal
import app.config.ConfigRepository
import app.config.RpcClientStub
import app.configcache.ConfigRepositoryLocal
import app.data.ConfigSource
import app.feature.AppConfigViewModel
import app.feature.AppRepository
import app.feature.CategoryViewModel
import app.feature.CredentialRepository
import app.feature.TextViewModel
import app.model.TextCatalog
import app.session.ChannelBridge
import app.session.MmkvCredentialStore
import app.session.SessionInterceptor
import app.text.TextRepositoryRemote
import app.text.TextStore
import app.textcache.TextRepositoryLocal
import backend.ConfigBackend
import com.tencent.mmkv.MMKV
import device.DeviceInfo
import feature.FeatureController
import java.io.File
import java.util.function.BiConsumer
import modules.DefinitionModule
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import org.koin.dsl.onClose
import presence.LastSeenUpdater
import rpc.RpcBackend
import rpc.RpcChannel
import storage.CredentialStore

/**
 * The app's DI modules, loaded by the Koin start block (CallbackDispatcher kind 10).
 */
object ModuleList {
    @JvmField
    val modules: List<DefinitionModule> = listOf(DefinitionModule(module {
        // onClose closes the backend when the Koin context shuts down, as the stopKoin at the
        // start of DtApplication.onCreate does.
        single { ConfigBackend() } onClose { it?.close() }
        single { MMKV(File(get<Context>().filesDir, "mmkv.properties")) }
        single { RpcBackend() }
        single { RpcChannel(get()) }
        single { SessionInterceptor() }
        single { ChannelBridge(get(), get()) }
        single { MmkvCredentialStore(get()) } bind CredentialStore::class
        single { CredentialRepository(get()) }
        // One instance serves both types, so AppRepository and anything asking for ConfigSource
        // share the same repository.
        single { ConfigRepositoryLocal(get()) } binds arrayOf(ConfigRepository::class, ConfigSource::class)
        // The catalog starts with an empty map, so each lookup falls back to its default text.
        single { TextRepositoryLocal(TextCatalog(HashMap())) } bind TextStore::class
        single { TextViewModel(TextRepositoryRemote(), get()) }
        single { AppConfigViewModel(AppConfigRepositoryLocal(get()), AppConfigRepositoryRemote(get<ConfigBackend>().url("appconfig"))) }
        single {
            // CategoryViewModel gets separate HTTP clients for the category and config services
            // plus the shared MMKV.
            CategoryViewModel(LocalCategoryRepository(get()), RemoteCategoryRepository(get<ConfigBackend>().url("categories")),
                get(), RpcClientStub(get<ConfigBackend>().url("config")), CdnRepositoryLocal(), CdnRepositoryRemote())
        }
        // The remaining arguments resolve to the shared ChannelBridge, MMKV, TextStore and
        // ConfigRepository singletons.
        single { AppRepository(get<Application>(), get(), get(), get(), get()) }
        single {
            val bridge = get<ChannelBridge>()
            val context = get<Context>()
            // FeatureController gets callbacks instead of the bridge: a last-seen updater sending
            // the device id, a toast showing a key's text with the key itself as fallback, and a
            // user sync sending device and user ids.
            FeatureController(context, context.getSharedPreferences("app", Context.MODE_PRIVATE), get(), get(),
                LastSeenUpdater({ bridge.connect().call("updateLastSeen", DeviceInfo.deviceId) }, 60_000),
                { key -> Toast.makeText(context, get<TextViewModel>().getText(key, key), Toast.LENGTH_LONG).show() },
                BiConsumer { deviceId, userId -> bridge.connect().call("syncUser", listOf(deviceId, userId)) })
        }
    }))
}
