package app.meep.homesearch

import androidx.compose.runtime.MutableState

// Sets the trip command back to CoordinateCommand
internal class ResetOriginSearchLambda(
    private val state: MutableState<TripCommand>,
) : () -> Unit {
    override fun invoke() {
        // Any earlier command, ErrorCommand included, is replaced, which closes the filters sheet.
        state.value = TripCommand.CoordinateCommand
    }
}
