package actions

/** Saves a place among the user's favourites for the home's view model; nothing calls it yet. */
class InsertFavouritePlaceAction
