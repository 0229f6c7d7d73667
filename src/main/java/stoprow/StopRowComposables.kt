/*
 * Renders one stop of a route timeline as a TimelineItem whose icon, color and content depend on
 * whether the stop is the origin, the destination or an intermediate stop. stopRowVariant chooses
 * the row, and each row colors its icon with the disabled color for a disabled stop; otherwise it
 * uses the route color, falling back to the default color when there is no route or no route
 * color. Intermediate rows put stopDetails beside the icon. stopDetails merges stop and route
 * alerts, shows an alert button that opens AlertsDialog through a remembered StopAlertState, and
 * lists stopRoutesBasic with a button that hands the stop to the tap handler. stopNameAndTime lays
 * out a stop name next to its realtime time.
 */
package stoprow

import alertbutton.AlertIconButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.alerts.getLocalizedAlerts
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.stop.StopRealtimeInfo
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.StopRoutesBasic
import buttons.ActionButton
import buttons.ButtonSize
import dialogs.AlertsDialog
import app.util.toColor
import extensions.toTimeText
import app.meep.routedetail.StopTapAction
import app.meep.routedetail.StopTapHandler
import text.BodyText
import texts.TextComponent
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import timeline.BorderStyle
import timeline.IconBorder
import timeline.ItineraryListActions
import timeline.TimelineItem

/**
 * Dispatches to one of three row composables, forwarding the same stop, route and tap arguments to
 * each.
 */
@Composable
internal fun stopRowVariant(
    modifier: Modifier,
    stopRealtimeInfo: StopRealtimeInfo,
    stopRoutesBasic: StopRoutesBasic?,
    route: Route?,
    isOriginStop: Boolean,
    isDestinationStop: Boolean,
    outlinedCircle: Boolean,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) {
    // Branch order matters: a stop flagged as both origin and destination renders as the origin,
    // and outlinedCircle only reaches the intermediate-row branch.
    when {
        isOriginStop -> originStopRow(
            modifier,
            stopRealtimeInfo,
            route,
            stopRoutesBasic,
            stopTapHandler,
            stopTapAction,
        )

        isDestinationStop -> destinationStopRow(
            modifier,
            stopRealtimeInfo,
            route,
            stopRoutesBasic,
            stopTapHandler,
            stopTapAction,
        )

        else -> circleStopRow(
            modifier,
            stopRealtimeInfo,
            route,
            stopRoutesBasic,
            outlinedCircle,
            stopTapHandler,
            stopTapAction,
        )
    }
}

/**
 * Origin row uses ORIGIN_ICON with no border and delegates its icon body and label to
 * OriginIconContent and OriginLabelContent.
 */
@Composable
internal fun originStopRow(
    modifier: Modifier,
    stopRealtimeInfo: StopRealtimeInfo,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) = TimelineItem(
    modifier = modifier,
    icon = ItineraryListActions.ORIGIN_ICON,
    iconColor = when {
        // Disabled wins over route color; with a null route or a route whose color is null, the
        // default color is used.
        stopRealtimeInfo.isDisabled() -> LocalAppColors.current.disabledColor
        else -> route?.color?.toColor() ?: LocalAppColors.current.defaultColor
    },
    border = null,
    iconPadding = PaddingValues(start = LocalAppSpacing.current.spacingStart, bottom = LocalAppSpacing.current.spacingMedium),
    icon_body = {
        OriginIconContent(
            stopRealtimeInfo,
            stopRoutesBasic
        )
    },
    content = {
        OriginLabelContent(
            stopRealtimeInfo = stopRealtimeInfo,
            route = route,
            stopRoutesBasic = stopRoutesBasic,
            stopTapHandler = stopTapHandler,
            stopTapAction = stopTapAction,
        )
    },
)

/**
 * Mirrors the origin row with DESTINATION_ICON and the destination icon and label composables.
 */
@Composable
internal fun destinationStopRow(
    modifier: Modifier,
    stopRealtimeInfo: StopRealtimeInfo,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) = TimelineItem(
    modifier = modifier,
    icon = ItineraryListActions.DESTINATION_ICON,
    iconColor = when {
        // Same color rule as the origin row: disabled color first, then route color, then default
        // color.
        stopRealtimeInfo.isDisabled() -> LocalAppColors.current.disabledColor
        else -> route?.color?.toColor() ?: LocalAppColors.current.defaultColor
    },
    border = null,
    iconPadding = PaddingValues(start = LocalAppSpacing.current.spacingStart, bottom = LocalAppSpacing.current.spacingMedium),
    icon_body = {
        DestinationIconContent(
            stopRealtimeInfo,
            stopRoutesBasic
        )
    },
    content = {
        DestinationLabelContent(
            stopRealtimeInfo = stopRealtimeInfo,
            route = route,
            stopRoutesBasic = stopRoutesBasic,
            stopTapHandler = stopTapHandler,
            stopTapAction = stopTapAction,
        )
    },
)

/**
 * Intermediate row drawn with a small filled circle; its content is stopDetails, padded from the
 * top and filling the row width.
 */
@Composable
internal fun circleStopRow(
    modifier: Modifier,
    stopRealtimeInfo: StopRealtimeInfo,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    isOutlinedCircle: Boolean,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) =
    TimelineItem(
        modifier = modifier,
        icon = ItineraryListActions.SMALL_FILLED_CIRCLE,
        iconColor = when {
            stopRealtimeInfo.isDisabled() -> LocalAppColors.current.disabledColor
            else -> route?.color?.toColor() ?: LocalAppColors.current.defaultColor
        },
        border = if (!stopRealtimeInfo.isDisabled() && !isOutlinedCircle) {
            // A border is drawn only for an enabled stop that is not outlined. For example,
            // disabled = true gives null even with isOutlinedCircle = false, and an enabled stop
            // with isOutlinedCircle = true also gives null.
            IconBorder(route?.color?.toColor() ?: LocalAppColors.current.defaultColor, BorderStyle.SOLID)
        } else {
            null
        },
        iconPadding = PaddingValues(
            start = LocalAppSpacing.current.spacingStart,
            bottom = LocalAppSpacing.current.spacingMedium
        ),
        icon_body = {
            CircleIconContent(
                stopRealtimeInfo,
                stopRoutesBasic
            )
        },
        content = {
            stopDetails(
                modifier = Modifier
                    .padding(top = LocalAppSpacing.current.spacingMedium)
                    .fillMaxWidth(),
                stop = stopRealtimeInfo.stop,
                route = route,
                stopRoutesBasic = stopRoutesBasic,
                stopTapHandler = stopTapHandler,
                stopTapAction = stopTapAction,
            )
        },
    )

/**
 * Small ActionButton whose label comes from a string resource id and whose click runs handler
 * directly.
 */
@Composable
internal fun retryButton(modifier: Modifier = Modifier, handler: () -> Unit) =
    ActionButton(
        modifier = modifier,
        size = ButtonSize.SMALL,
        text = stringResource(2131953471),
        onClick = handler,
    )

/**
 * Shows the alert button and basic route details for an intermediate stop, and owns the state that
 * opens the alerts dialog.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun stopDetails(
    modifier: Modifier,
    stop: Stop,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    stopTapHandler: (Stop) -> Unit,
    stopTapAction: StopTapAction,
) {
    // Remembered across recompositions and starting at None, so no dialog appears until the alert
    // button is tapped.
    val alertState = remember { mutableStateOf<StopAlertState>(StopAlertState.None) }
    // The stop's own alerts, plus the stop-and-route alerts that match both this stop and the route
    val alerts = (
        (stop.localizedAlerts +
                stop.stopAndRouteLocalizedAlerts.filter { it.routeId == route?.id }.getLocalizedAlerts()) +
                route?.stopAndRouteLocalizedAlerts?.filter { it.stopId == stop.id }?.getLocalizedAlerts()
                    .orEmpty()
    ).distinct()

    // The merged list is deduplicated with distinct(), so an alert reached through both the stop
    // and the route is counted once. When that list is empty and stopRoutesBasic is null, the
    // function returns before both the Column and the dialog, leaving the row content empty.
    if (alerts.isEmpty() && stopRoutesBasic == null) return

    // Stacks the alert button above the route details, with medium spacing between them.
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        if (alerts.isNotEmpty()) {
            // Remembering the lambda keeps the same onClick instance across recompositions; it
            // only sets alertState to Alert.
            val onClick = remember { { alertState.value = StopAlertState.Alert } }
            AlertIconButton(onClick = onClick)
        }

        // The details and the button appear only when stopRoutesBasic is present, so a stop that
        // has only alerts shows just the alert button.
        stopRoutesBasic?.let {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = LocalAppSpacing.current.spacingMedium),
                horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.spacingMedium),
                content = { BasicDetailsContent(stopRoutesBasic, stop) }
            )

            // Clicking passes this row's stop to stopTapHandler.
            retryButton(
                handler = { stopTapHandler(stop) }
            )
        }
    }

    // The dialog is composed after the Column and only while the state is Alert. Dismissing sets
    // the state back to None, which removes the dialog on the next recomposition.
    if (alertState.value is StopAlertState.Alert) AlertsDialog(
        alerts,
        onDismiss = remember { { alertState.value = StopAlertState.None } }
    )
}

/**
 * Emphasized names use TextComponent and the others use BodyText; both are capped at two lines and
 * take the disabled text color for a disabled stop.
 */
@Composable
internal fun stopNameAndTime(modifier: Modifier, stopRealtimeInfo: StopRealtimeInfo, isEmphasized: Boolean) =
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.spacingStart), verticalAlignment = Alignment.CenterVertically) {
        // The name takes weight 1f so it fills the remaining width, leaving the time at its
        // natural width at the end of the row.
        if (isEmphasized) TextComponent(
            text = stopRealtimeInfo.stop.getStopName(false),
            modifier = Modifier.weight(1f),
            color = if (stopRealtimeInfo.isDisabled()) LocalAppColors.current.disabledTextColor else LocalAppColors.current.textColor,
            maxLines = 2,
        )
        else BodyText(
            text = stopRealtimeInfo.stop.getStopName(false),
            modifier = Modifier.weight(1f),
            color = if (stopRealtimeInfo.isDisabled()) LocalAppColors.current.disabledTextColor else LocalAppColors.current.textColor,
            maxLines = 2,
        )
        // The time is shown only for an enabled stop with a non-null time, so a disabled stop
        // shows just its name.
        if (!stopRealtimeInfo.isDisabled()) stopRealtimeInfo.time?.let {
            BodyText(it.toTimeText(), color = LocalAppColors.current.textColor)
        }
    }
