package app.meep.routedetail

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import routedetail.StopSelectCallbackWithIndex

/**
 * The route sheet's header: the line, where the pattern shown goes, and, when the line runs more
 * than one way, a button that hands its patterns to [onPatternsLoaded] to choose from.
 */
@Composable
internal fun routeDetailHeader(
    modifier: Modifier?,
    state: RouteDetailState,
    nowMillis: Long,
    onPatternsLoaded: PatternsLoadedHandler,
    expanded: Boolean,
    selectable: Boolean,
    onStopSelected: StopSelectCallbackWithIndex,
    onExpandChange: ExpandChangeHandler,
) = Column(modifier ?: Modifier) {
    Text(
        listOfNotNull(state.route?.shortName, state.route?.longName).joinToString(" "),
        style = MaterialTheme.typography.titleLarge,
    )
    state.selectedPattern?.let { Text(stringResource(R.string.route_towards, it.desc), style = MaterialTheme.typography.bodyMedium) }
    if (state.patterns.size > 1) {
        TextButton(onClick = { onPatternsLoaded(state.patterns) }) { Text(stringResource(R.string.route_patterns_title)) }
    }
}
