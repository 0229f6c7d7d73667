package config

/** Holds the app's remote configuration once fetched. */
class ConfigStore
