package app.analytics

/**
 * An analytics event recorded under [id] alone, with no parameters.
 */
open class SimpleScreenEvent(val id: String)
