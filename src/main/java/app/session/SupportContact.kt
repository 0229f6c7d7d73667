package app.session

/** How the user reaches support; the reserve's screen takes it and calls none of its members yet. */
class SupportContact
