package routes

/** The settings of the routes a search draws; the booking search calls none of its members. */
class RouteSettings
