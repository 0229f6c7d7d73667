/*
 * Shows a bottom sheet with a title, a body text and a full-width primary button for confirming a
 * place. BrileNorSheet wraps BrileNorContent in the navigator's dynamically sized header and adds
 * medium horizontal padding. The button reads the state's place when clicked. It passes the
 * coordinate to onPlaceSelected only if both the place and its coordinate are non-null; otherwise
 * the click does nothing.
 */
package brilenor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import text.BodyText
import text.TitleText
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.Navigator
import buttons.PrimaryButton
import app.meep.domain.models.coordinate.Coordinate
import app.booking.flow.BrileNorState
import app.theme.LocalAppSpacing

@Composable
fun Navigator.BrileNorSheet(
    brileNorState: BrileNorState,
    onPlaceSelected: (Coordinate) -> Unit,
) {
    // The header receives the navigator as its first argument, so this extension can only be
    // called with a Navigator in scope.
    DynamicallySizedBottomSheetHeader(this) {
        BrileNorContent(
            Modifier.padding(horizontal = LocalAppSpacing.current.medium),
            brileNorState,
            onPlaceSelected,
        )
    }
}

@Composable
fun BrileNorContent(
    modifier: Modifier,
    brileNorState: BrileNorState,
    onPlaceSelected: (Coordinate) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The inner column spaces title and body by medium spacing, while the outer column puts
        // only small spacing before the button.
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleText(stringResource(2131952858))
            BodyText(stringResource(2131952856))
        }

        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(bottom = LocalAppSpacing.current.medium)
        val buttonText = stringResource(2131952873)
        // Read once per composition and used for both the button's loading flag and its enabled
        // condition.
        val isLoading = brileNorState.isLoading
        PrimaryButton(
            modifier = buttonModifier,
            text = buttonText,
            onClick = {
                val place = brileNorState.place
                if (place != null) {
                    val coordinate = place.coordinate
                    // A place without a coordinate is skipped silently, so onPlaceSelected never
                    // receives a missing position.
                    if (coordinate != null) {
                        onPlaceSelected.invoke(coordinate)
                    }
                }
            },
            isLoading = isLoading,
            enabled = isLoading || brileNorState.place != null,
        )
    }
}
