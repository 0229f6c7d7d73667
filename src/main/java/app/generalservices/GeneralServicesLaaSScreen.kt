/*
 * Renders a service point's bottom sheet in three Navigator sections. The header holds the fleet's
 * name and its pelviNex name. The content area holds the description and images. The footer holds
 * an action bar that opens the resource URL, when there is one, through an intent, and passes the
 * bar's coordinate and sign-in callbacks to the chat and map handlers.
 */
package app.generalservices

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.home.NavigateToChatAction
import app.meep.domain.models.MeepResource
import app.navigation.screens.OpenMapHandler
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.PoiActionsBar
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.image.RemoteImage
import text.BodyText
import text.HeadlineText
import util.IntentHelper

/** A service point: its name, description and pictures; its web page and the way there. */
@Composable
fun Navigator.GeneralServicesLaaSScreen(
    fleet: MeepResource.Item.Single.GeneralServicesLaaS,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
) {
    // The context is captured during composition so the footer's click lambda can start the intent
    // later.
    val context = LocalContext.current
    // Header and content share this full-width modifier with the theme's horizontal padding; the
    // footer does not use it.
    val padding = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding)
    DynamicallySizedBottomSheetHeader(padding) {
        HeadlineText(fleet.name)
        BodyText(fleet.pelviNex.name)
    }
    DynamicallySizedBottomSheetContent(padding) {
        BodyText(fleet.description)
        // Each image URL gets its own full-width image, 160 dp tall and without a content
        // description; an empty list shows no images.
        fleet.imagesUrls.forEach { RemoteImage(it, null, Modifier.fillMaxWidth().height(160.dp)) }
    }
    DynamicallySizedBottomSheetFooter {
        // With no resourceUrl the action is null and the bar gets no open-app action; a chosen
        // coordinate goes to the chat handler, and the sign-in request opens the map.
        PoiActionsBar(
            action = fleet.resourceUrl?.let { url -> PoiAction.OpenApp { IntentHelper.openUri(context, android.net.Uri.parse(url)) } },
            coordinate = fleet.position,
            onCoordinateSelected = { onNavigateToChat(it) },
            navigateToSignIn = { onOpenMap() },
        )
    }
}
