package app.repository

/** The status of reserves; the reserve's screen takes it and calls none of its members yet. */
class ReserveStatusSource
