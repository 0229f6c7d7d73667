package app.meep.routedetail

import app.meep.domain.models.transit.RouteDetailArgs
import kotlinx.coroutines.CoroutineScope

/** Loads the route of [args] in place of the one shown. */
fun ReloadRouteBlock(viewModel: RouteDetailViewModel, args: RouteDetailArgs): suspend CoroutineScope.() -> Unit =
    { viewModel.load(args) }

/** Chooses the stop [stopId] of the pattern shown, at [index] of its timeline when given. */
fun SelectStopBlock(viewModel: RouteDetailViewModel, stopId: String, index: Int?): suspend CoroutineScope.() -> Unit =
    { viewModel.selectStopById(stopId, index) }
