/*
 * Declares one Koin module of factory definitions. Each get() resolves a constructor argument by
 * type from the loaded modules when the object is requested, and every request builds a new
 * instance.
 */
package domain

import app.common.main.usecase.HandleTripStatusNotificationUseCase
import org.koin.core.module.Module
import usecases.DeletePaymentMethodUseCase
import usecases.GetPaymentMethodUseCase
import usecases.PaymentMethodsRequestProvider
import org.koin.dsl.module

/**
 * Holds the domain layer's module: use cases.
 */
object DomainModuleHolder {
    /**
     * A dependency that no module provides makes Koin throw when that factory is first resolved,
     * not when this module loads.
     */
    val domainModule: Module = module {
        factory { LotteryCardStatusProvider(get()) }
        factory { HandleTripStatusNotificationUseCase(get()) }
        factory { PaymentMethodsRequestProvider(get()) }
        factory { GetPaymentMethodUseCase(get(), get()) }
        factory { DeletePaymentMethodUseCase(get()) }
        // Booking a searched itinerary.
        factory { login.IsUserLoggedUseCase(get()) }
        factory { payment.FindDefaultUserPaymentMethodUseCase(get(), get()) }
        factory { postreserve.PostCreateReserveUseCase(get()) }
        // Five dependencies are resolved, each by the type of the constructor parameter in its
        // position.
        factory { app.common.common.usecase.reserve.CreateReserveUseCase(get(), get(), get(), get(), get()) }
        // The home view model's actions.
        factory { stops.ObserveNearbyStopsAction() }
        factory { actions.ObserveCurrentCoordinateAtZoomAction() }
        factory { actions.InsertFavouritePlaceAction() }
        factory { pelvinex.PelviNexConfigurationSelector() }
    }
}
