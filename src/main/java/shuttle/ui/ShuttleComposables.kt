/*
 * Both lambdas draw the same StopLabel from a stop's name, with an empty string when it is null,
 * and its city.
 */
package shuttle.ui

import app.meep.domain.models.resource.StopResource
import androidx.compose.runtime.Composable
import components.StopLabel

object ShuttleComposables {

    val stopNameContent: @Composable (StopResource) -> Unit = { resource ->
        StopLabel(resource.name ?: "", resource.city)
    }

    val stopCityContent: @Composable (StopResource) -> Unit = { resource ->
        StopLabel(resource.name ?: "", resource.city)
    }

}
