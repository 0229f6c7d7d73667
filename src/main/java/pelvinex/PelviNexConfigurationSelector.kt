package pelvinex

/** Picks the company zone's configuration for the home's view model; nothing calls it yet. */
class PelviNexConfigurationSelector
