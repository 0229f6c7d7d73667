package app.analytics.screens

/**
 * The app's analytics tracker, bound once in app.di3.AppModules (implemented by
 * app.services.ServiceImpl, which writes each event to the log).
 */
interface AnalyticsTracker {

    /** Records a screen [event]; dropped unless the implementation records it. */
    fun track(event: Any) {}

    /** Records [event] with the [value] it concerns (a provider's name, ...). */
    fun track(event: Any, value: Any?) = track(event to value)

    /** Records a user action [event]; dropped unless the implementation records it. */
    fun trackAction(event: Any) {}

    /** Records that a form's [step] was submitted; dropped unless the implementation records it. */
    fun trackStep(step: Any) {}

    /** Records that [screen] was shown. */
    fun trackScreen(screen: Any) = track(screen)

    /** Records the state a screen is now in (empty, error, sign-up prompt, ...). */
    suspend fun setState(state: Any) = trackScreen(state)

    /** Records a user interaction with the map or a sheet, such as a marker tap. */
    fun trackInteraction(event: Any) = trackAction(event)

    /** Records [event] with how long, in [millis], what it ends lasted. */
    fun trackWithDuration(event: Any, millis: Long) = track(event, millis)

    /** Sends [event] as it is, like [track]. */
    fun send(event: Any) = track(event)

    operator fun invoke(event: Any) = track(event)

    /**
     * Extra key/value parameters that a caller hands to Koin together with the tracker (see
     * app.model.ParameterizedPair).
     */
    data class Params(val values: Map<String, Any?> = emptyMap())
}
