package app.home

/**
 * What the home sheet shows: the home content with the transport filters, the resources of the
 * chosen transport type as a list, or the place picked at the centre of the map.
 */
sealed interface HomeSheetMode {
    data object Default : HomeSheetMode

    data object List : HomeSheetMode

    data object PickPlace : HomeSheetMode
}
