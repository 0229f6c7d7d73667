package app.services

import app.analytics.screens.EmptyServiceContract

/**
 * A service that needs nothing and does nothing.
 */
class EmptyService : EmptyServiceContract
