package app.bicycle.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.MeepResource
import text.BodyText

/** What the bicycle search shows: each result by name, and a line when nothing is found. */
object BicycleSearchSlots {
    val leading: @Composable (MeepResource.Item.Single.VehicleSharing.BicycleSharing) -> Unit = { BodyText(it.name) }

    val trailing: @Composable () -> Unit = { BodyText(stringResource(R.string.bicycle_search_empty)) }
}
