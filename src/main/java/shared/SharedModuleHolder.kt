package shared

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the module of what the app's flavours share.
 */
object SharedModuleHolder {
    val sharedModule: Module = module { }
}
