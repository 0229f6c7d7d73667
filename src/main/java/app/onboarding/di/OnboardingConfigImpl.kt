/*
 * Implements OnboardingConfig by exposing the given configuration and passing each request
 * straight to the processor, returning its result unchanged, which may be null.
 */
package app.onboarding.di

import onboarding.OnboardingConfig
import onboarding.OnboardingConfiguration
import processing.RequestProcessor
import requests.OnboardingRequest

internal class OnboardingConfigImpl(
    override val onboardingConfiguration: OnboardingConfiguration,
    private val processor: RequestProcessor,
) : OnboardingConfig {
    override fun process(request: OnboardingRequest): Any? =
        processor.process(request)
}
