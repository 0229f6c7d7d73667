/*
 * Stores the section's arguments as fields and, when invoked, forwards them unchanged to
 * TripCommand.BicycleSharingSection. This lets callers pass the section around as an object.
 */
package app.bicycle.ui

import androidx.compose.runtime.Composable
import app.meep.domain.models.MeepResource

// Re-invokes the bicycle sharing section with the values it was first composed with.
internal class BicycleSharingSectionLambda(
    private val title: String,
    private val bicycles: List<MeepResource.Item.Single.VehicleSharing.BicycleSharing>,
    private val onBack: () -> Unit,
    private val onSelect: (MeepResource.Item.Single.VehicleSharing.BicycleSharing) -> Unit,
    private val isLoading: Boolean,
) {
    /**
     * Must run inside composition, since it emits the section's UI.
     */
    @Composable
    operator fun invoke() {
        TripCommand.BicycleSharingSection(
            title = title,
            bicycles = bicycles,
            onBack = onBack,
            onSelect = onSelect,
            isLoading = isLoading,
        )
    }

}
