package common

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module of the common helpers every screen may use.
 */
val commonModule: Module = module { }
