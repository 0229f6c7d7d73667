package app.analytics.screens

/**
 * The contract of app.services.ServiceC; no caller uses a member of it yet.
 */
interface ServiceCContract
