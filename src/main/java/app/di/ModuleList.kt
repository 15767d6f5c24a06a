package app.di

import modules.DefinitionModule
import org.koin.dsl.module

/**
 * The app's DI modules, loaded by the Koin start block (CallbackDispatcher kind 10).
 */
object ModuleList {
    @JvmField
    val modules: List<DefinitionModule> = listOf(DefinitionModule(module { }))
}
