package app.fenteno.config

import org.koin.core.module.Module

internal object CoreModuleHolder {
    /**
     * Built once, on first access to this holder, from CoreModuleDefinition.
     */
    internal val coreModule: Module = Zl.a_2.a(CoreModuleDefinition)
}
