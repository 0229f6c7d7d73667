package app.fenteno.viewmodel

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module holding the view model definitions.
 */
internal object ViewModelModuleHolder {
    /**
     * Built once, on first access to this holder, from ViewModelModuleDefinition.
     */
    internal val viewModelModule: Module = module(moduleDeclaration = ViewModelModuleDefinition)
}
