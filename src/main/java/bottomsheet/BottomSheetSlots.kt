package bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.Navigator

/** The scope of a sheet's content: the home sheet's [Navigator]. */
typealias BottomSheetScope = Navigator

/** The sheet's top part. */
@Composable
fun BottomSheetScope.BottomSheetHeader(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier, verticalArrangement, content = content)

/** The sheet's body, below the header. */
@Composable
fun BottomSheetScope.BottomSheetContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
) = Column(modifier, verticalArrangement, content = content)

/** Pinned at the bottom of the sheet while it shows. */
@Composable
fun BottomSheetScope.BottomSheetFooter(content: @Composable ColumnScope.() -> Unit) =
    DynamicallySizedBottomSheetFooter(this, content = content)

/** The footer's main button: book the vehicle, or retry what failed before booking can start. */
sealed interface BottomSheetAction {
    val onClick: () -> Unit

    data class PoiAction(override val onClick: () -> Unit) : BottomSheetAction

    data class BookingAction(override val onClick: () -> Unit) : BottomSheetAction
}

/** The POI bar of the group [resource]'s sheet ([resourcegroup.RouteSheetFooter]): [action]'s button and the way to it. */
@Composable
fun PoiActionSheet(
    action: app.ui.bottomsheet.PoiAction,
    resource: app.meep.domain.models.MeepResource.Item.Group,
    onCoordinateSelected: app.home.NavigateToChatAction,
    navigateToSignIn: app.navigation.screens.OpenMapHandler,
) = Column { resourcegroup.RouteSheetFooter(action, resource, onCoordinateSelected, navigateToSignIn)(this) }
