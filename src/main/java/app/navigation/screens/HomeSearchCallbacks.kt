package app.navigation.screens

import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.ui.datetime.Weekday
import java.time.OffsetDateTime

/** The home search's callbacks as the older content slot names them, in the order `HomeSearchContent` takes them. */
typealias OnBack = () -> Unit
typealias OnSwap = (Coordinate) -> Unit
typealias OnOriginChange = (Coordinate?) -> Unit
typealias OnDestinationChange = (Weekday, OffsetDateTime) -> Unit
typealias OnDateChange = (Weekday) -> Unit
typealias OnPassengerChange = (Place?, Place?, OffsetDateTime) -> Unit
typealias OnSearch = (Place) -> Unit
