package app.repository

/** The app's default repository. */
class RepositoryImpl
