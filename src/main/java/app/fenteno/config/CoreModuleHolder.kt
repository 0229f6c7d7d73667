/*
 * Builds the core Koin module once from CoreModuleDefinition's registrations.
 */
package app.fenteno.config

import org.koin.core.module.Module
import org.koin.dsl.module

internal object CoreModuleHolder {
    internal val coreModule: Module = module(moduleDeclaration = CoreModuleDefinition)
}
