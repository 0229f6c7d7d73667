package processing

import requests.OnboardingRequest

/**
 * Carries out onboarding requests.
 */
fun interface RequestProcessor {
    /** The answer the request asks for, null for an update. */
    fun process(request: OnboardingRequest): Any?
}
