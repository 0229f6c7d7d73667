package routes

/**
 * The settings of the routes a search draws: a place picked within [threshold] metres of the origin has its route
 * drawn straight away, without planning it.
 */
class RouteSettings(val threshold: Double = 1_000.0)
