package app.session

/** Whether the device is online; the reserve's screen takes it and calls none of its members yet. */
class NetworkMonitor
