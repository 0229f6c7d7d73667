package actions

/** The app's own information for the home's view model; nothing asks it for a member yet. */
class AppInfoRepository
