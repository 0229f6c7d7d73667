package app.analytics.screens

/**
 * The app's analytics tracker, bound once in app.di3.AppModules (implemented by
 * app.services.ServiceImpl).
 */
interface AnalyticsTracker {

    /** Records a screen [event]; this build sends analytics nowhere, so the default drops it. */
    fun track(event: Any) {}

    /** Records a user action [event]; dropped by default like [track]. */
    fun trackAction(event: Any) {}

    /** Records that a form's [step] was submitted; dropped by default like [track]. */
    fun trackStep(step: Any) {}

    /**
     * Extra key/value parameters that a caller hands to Koin together with the tracker (see
     * app.model.ParameterizedPair).
     */
    data class Params(val values: Map<String, Any?> = emptyMap())
}
