/*
 * Draws the body sections of a transit stop's sheet from plain parameters: a header with title,
 * subtitle and toggle buttons, a middle section listing departures and zone features, and one row
 * per departure. Middle picks one of three departure states (loading, empty or list) and takes a
 * single reference time, so the minutes on every row count from the same instant. Callbacks pass
 * through untouched, so the caller decides what tapping a route, the alerts toggle or the stop
 * button does.
 */
package selvoro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.Icon
import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.transit.StopTimeInfo
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.Navigator
import java.util.Date
import java.util.concurrent.TimeUnit

/** The sections of a transit stop's sheet. */
object StopSheet {

    /**
     * The stop's name and number; with [hasAlerts] a button that shows or hides [alerts] (shown
     * as a banner while [isFlagActive]); with [showStopDetails] a button to the stop itself.
     */
    @Composable
    fun Header(
        sheet: Navigator,
        headerImage: String?,
        headerIcons: List<Icon>?,
        hasAlerts: Boolean,
        mainTitle: String,
        subTitle: String,
        alerts: List<LocalizedAlert>,
        onDismissBannerAlerts: () -> Unit,
        showStopDetails: Boolean,
        isFlagActive: Boolean,
        onRouteDetailClickCallback: (StopTimeInfo) -> Unit,
        onStopClick: () -> Unit,
    ) {
        val spacing = LocalAppSpacing.current
        Column(Modifier.fillMaxWidth().padding(horizontal = spacing.medium)) {
            Text(mainTitle, style = MaterialTheme.typography.titleLarge)
            Text(subTitle, style = MaterialTheme.typography.bodyMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                // The alerts button only calls onDismissBannerAlerts; the banner below appears
                // only if the caller then sets isFlagActive.
                if (hasAlerts) TextButton(onClick = onDismissBannerAlerts) { Text(stringResource(R.string.stop_alerts)) }
                if (showStopDetails) TextButton(onClick = onStopClick) { Text(stringResource(R.string.stop_details)) }
            }
            // Each alert shows only its header, one line per alert, and only while the flag is
            // set.
            if (isFlagActive) alerts.forEach { Text(it.header, style = MaterialTheme.typography.bodyMedium) }
        }
    }

    /**
     * The departures by route ([infos]; tapping one opens its route), the company zone's
     * [features], and a warning when a [totalAlert] stands over the stop.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Middle(
        modifier: Modifier?,
        isLoading: Boolean,
        infos: List<StopTimeInfo>,
        features: List<Int>,
        overviewLoading: Boolean,
        onRouteTapped: (StopTimeInfo) -> Unit,
        onAlertsLoaded: (List<LocalizedAlert>) -> Unit,
        czState: MutableState<PelviNex?>,
        totalAlert: Boolean,
        stopCoordinate: Coordinate?,
    ) {
        val spacing = LocalAppSpacing.current
        // A null modifier falls back to the plain Modifier, so the full width and padding apply
        // either way.
        Column(
            (modifier ?: Modifier).fillMaxWidth().padding(horizontal = spacing.medium),
            verticalArrangement = Arrangement.spacedBy(spacing.small),
        ) {
            // The zone name appears only once czState holds a zone, which PanelState.updateState
            // sets from the shown transit.
            czState.value?.let { Text(it.name, style = MaterialTheme.typography.labelLarge) }
            if (totalAlert) Text(stringResource(R.string.stop_total_alert), color = MaterialTheme.colorScheme.error)
            Text(stringResource(R.string.stop_departures), style = MaterialTheme.typography.titleMedium)
            when {
                // The order of these checks matters: an empty list shows the loading text while
                // loading and the empty text otherwise, and existing times stay on screen during a
                // reload instead of being replaced by the loading text.
                isLoading && infos.isEmpty() -> Text(stringResource(R.string.stop_departures_loading))
                infos.isEmpty() -> Text(stringResource(R.string.stop_departures_empty))
                else -> {
                    // One Date serves all rows, so two departures at the same moment always show
                    // the same minutes.
                    val now = Date()
                    infos.forEach { info -> DepartureRow(info, now, onRouteTapped, onAlertsLoaded) }
                }
            }
            // Features stay hidden while overviewLoading is true, even when the list has entries;
            // each entry is a string resource id.
            if (!overviewLoading && features.isNotEmpty()) {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(spacing.small)) {
                    features.forEach { Text(stringResource(it), style = MaterialTheme.typography.labelLarge) }
                }
            }
        }
    }

    @Composable
    private fun DepartureRow(
        info: StopTimeInfo,
        now: Date,
        onRouteTapped: (StopTimeInfo) -> Unit,
        onAlertsLoaded: (List<LocalizedAlert>) -> Unit,
    ) {
        Row(
            Modifier.fillMaxWidth().clickable { onRouteTapped(info) },
            horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(info.route.shortName, style = MaterialTheme.typography.titleMedium)
            Text(info.headsign, modifier = Modifier.weight(1f))
            // At most two times are shown; a missing next or following arrival is dropped, so a
            // row may show one time or none.
            val times = listOfNotNull(info.nextArrival, info.followingArrival).map { minutesUntil(it, now) }
            Text(times.joinToString(" · "))
            // The row's alerts button appears only when hasAlerts() holds, and it hands that
            // departure's own alerts to onAlertsLoaded.
            if (info.hasAlerts()) TextButton(onClick = { onAlertsLoaded(info.alerts) }) { Text(stringResource(R.string.stop_alerts)) }
        }
    }

    @Composable
    private fun minutesUntil(date: Date, now: Date): String {
        // toMinutes truncates toward zero: 90_000 ms gives 1 minute, while 59_000 ms gives 0 and
        // -90_000 ms gives -1, and both of those show the now label.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(date.time - now.time)
        return if (minutes < 1) stringResource(R.string.stop_departure_now) else stringResource(R.string.stop_departure_minutes, minutes)
    }
}
