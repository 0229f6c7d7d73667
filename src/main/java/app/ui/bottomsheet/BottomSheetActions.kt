/*
 * Stacks the footer parts in one column: an optional legal block with a consent row, an optional
 * topContent block, then the POI actions bar. The consent value and the collapsed flag come from
 * the caller. This composable keeps no state of its own and only forwards changes through
 * consentChangeHandler and the two action callbacks.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.home.NavigateToChatAction
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.OpenMapHandler
import app.theme.LocalAppSpacing

/**
 * A vehicle sheet's footer: the legal texts with their consent box ([footerTopContent], when
 * there are any), the payment choice ([topContent], while [showRightLabel] and not collapsed), then
 * the POI bar with [uiState]'s button and the way to [location].
 */
@Composable
fun BottomSheetActions(
    footerTopContent: (@Composable () -> Unit)?,
    isConsentChecked: Boolean,
    consentChangeHandler: (Boolean) -> Unit,
    topContent: @Composable (Modifier) -> Unit,
    isCollapsed: Boolean,
    uiState: PoiAction?,
    location: Coordinate,
    showRightLabel: Boolean,
    actionEnabled: Boolean,
    onActionModeClick: NavigateToChatAction,
    onLocationManagerProvider: OpenMapHandler,
    isButtonsEnabled: Boolean,
) {
    // Shared full width and horizontal padding for the consent row and the topContent block, so
    // both line up.
    val padding = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding)
    Column {
        if (footerTopContent != null) {
            footerTopContent()
            // The whole row is toggleable, so tapping the label flips consent too. The Checkbox
            // gets a null onCheckedChange so the row alone handles the click and announces the
            // checkbox role.
            Row(
                padding.toggleable(value = isConsentChecked, role = Role.Checkbox, onValueChange = consentChangeHandler),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = isConsentChecked, onCheckedChange = null)
                Text(stringResource(R.string.agreements_consent))
            }
        }
        // topContent appears only while showRightLabel is true and the sheet is not collapsed.
        if (showRightLabel && !isCollapsed) topContent(padding)
        // The bar's button is enabled only when actionEnabled and isButtonsEnabled are both true.
        PoiActionsBar(
            action = uiState,
            enabled = actionEnabled && isButtonsEnabled,
            coordinate = location,
            onCoordinateSelected = { onActionModeClick(it) },
            navigateToSignIn = { onLocationManagerProvider() },
        )
    }
}
