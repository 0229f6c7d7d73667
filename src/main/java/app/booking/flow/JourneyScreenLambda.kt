/*
 * Packages a call to ItineraryBottomSheets.SearchResultsScreen as a (Composer, Int) -> Unit, so
 * that it can be stored and run later. The constructor captures the search information, coroutine
 * scope, fragment and navigation callbacks, and invoke forwards them with the composer.
 */
package app.booking.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.fragment.app.J_2
import app.meep.domain.models.search.SearchInformation
import kotlinx.coroutines.CoroutineScope
import navigation.NavigateBackAction
import app.navigation.screens.NavigateToHomeAction
import app.navigation.screens.NavigateToMainMapWithLegToken
import app.navigation.screens.UpCallbackReferenceSecond

class JourneyScreenLambda(
    val information: SearchInformation,
    val scope: CoroutineScope,
    val fragment: J_2,
    val onAction: UpCallbackReferenceSecond,
    val onEdit: NavigateToMainMapWithLegToken,
    val onSelect: NavigateToHomeAction,
    val onBack: NavigateBackAction,
    val changed: Int,
): (Composer, Int) -> Unit
{
    override fun invoke(composer: Composer, flags: Int)
    {
        // The flags passed to the screen come from the stored changed value with its lowest bit
        // set, normalised by updateChangedFlags.
        val changedFlags = updateChangedFlags(changed or 1)
        ItineraryBottomSheets.SearchResultsScreen(information, scope, fragment, onAction, onEdit, onSelect, onBack, composer, changedFlags)
    }
}
