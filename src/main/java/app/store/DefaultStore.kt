package app.store

/** The app's default key-value store. */
class DefaultStore
