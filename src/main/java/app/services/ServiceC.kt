package app.services

import app.analytics.screens.ServiceCContract

/**
 * The app's single [ServiceCContract].
 */
class ServiceC(
    private val appConfig: AppConfig,
) : ServiceCContract
