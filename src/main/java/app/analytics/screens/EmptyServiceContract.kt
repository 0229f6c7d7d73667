package app.analytics.screens

/**
 * A service contract with no members; bound to app.services.EmptyService.
 */
interface EmptyServiceContract
