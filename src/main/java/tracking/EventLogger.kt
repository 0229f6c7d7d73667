package tracking

/** Logs the booking search's events; the view model calls none of its members. */
class EventLogger

/** Follows the booking search's navigation for analytics; the view model calls none of its members. */
class NavigationHelper
