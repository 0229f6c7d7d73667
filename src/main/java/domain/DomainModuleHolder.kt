package domain

import app.common.main.usecase.HandleTripStatusNotificationUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the domain layer's module: use cases.
 */
object DomainModuleHolder {
    val domainModule: Module = module {
        factory { HandleTripStatusNotificationUseCase(get()) }
    }
}
