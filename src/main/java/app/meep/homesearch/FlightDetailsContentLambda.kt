/*
 * Hands the home search form to HomeSearchContent. The constructor captures seven display values
 * and seven event callbacks, and invoke passes each one through under the same name without adding
 * anything. All fourteen are vals, so every call draws with the values given at construction, and
 * new form data needs a new instance.
 */
package app.meep.homesearch

import androidx.compose.runtime.Composable
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.OnBack
import app.navigation.screens.OnDateChange
import app.navigation.screens.OnDestinationChange
import app.navigation.screens.OnOriginChange
import app.navigation.screens.OnPassengerChange
import app.navigation.screens.OnSearch
import app.navigation.screens.OnSwap
import form.FormState

internal class FlightDetailsContentLambda(
    private val showOrigin: Boolean,
    private val showDestination: Boolean,
    private val searchParams: FormState,
    private val origin: Coordinate?,
    private val destination: Coordinate?,
    private val flight: Flight?,
    private val isLoading: Boolean,
    private val onBack: OnBack,
    private val onSwap: OnSwap,
    private val onOriginChange: OnOriginChange,
    private val onDestinationChange: OnDestinationChange,
    private val onDateChange: OnDateChange,
    private val onPassengerChange: OnPassengerChange,
    private val onSearch: OnSearch,
) {
    /**
     * Must be called from a composable context; the callbacks passed in decide what happens on
     * back, swap, field changes and search, not this class.
     */
    @Composable
    operator fun invoke() {
        HomeSearchContent(
            showOrigin = showOrigin,
            showDestination = showDestination,
            searchParams = searchParams,
            origin = origin,
            destination = destination,
            flight = flight,
            isLoading = isLoading,
            onBack = onBack,
            onSwap = onSwap,
            onOriginChange = onOriginChange,
            onDestinationChange = onDestinationChange,
            onDateChange = onDateChange,
            onPassengerChange = onPassengerChange,
            onSearch = onSearch
        )
    }
}
