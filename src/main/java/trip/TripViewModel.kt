package trip

import org.koin.core.scope.Scope
import pelvinex.legreserve.PelviNexLegReserveViewModel

/**
 * The company-zone leg's view model as Koin builds it: the leg reserve's token and whether the screen
 * is shown come from the screen's parameters, the rest from [scope].
 */
class TripViewModel(token: String, isVisible: Boolean, scope: Scope, tripApi: TripApi) :
    PelviNexLegReserveViewModel(
        scope.get(qualifier = org.koin.core.qualifier.named("io")), token, isVisible, scope.get(), scope.get(),
        scope.get(), app.meep.tripplan.TripPlanner(tripApi), scope.get(), scope.get(), scope.get(),
    ) {
    /** The leg's company zone data (its bicycle stations); asked of Koin only when first used. */
    val pelviNexRepository: pelvinex.PelviNexRepository by lazy { scope.get() }
}
