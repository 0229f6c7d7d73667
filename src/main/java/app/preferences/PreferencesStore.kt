package app.preferences

/** The user's stored preferences; the reserve's screen takes it and calls none of its members yet. */
class PreferencesStore
