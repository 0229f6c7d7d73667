package location

/** Where the leg's commands look for the user's location. */
class CommandSource(val provider: LocationProvider)
