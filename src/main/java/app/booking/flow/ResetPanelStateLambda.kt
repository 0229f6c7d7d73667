package app.booking.flow

import androidx.compose.runtime.MutableState

/**
 * A lambda expression to reset the panel state.
 */
internal class ResetPanelStateLambda(
    private val reserveState: MutableState<SheetState>,
    private val panelState: MutableState<PanelState>,
) : () -> Unit {
    override fun invoke() {
        // LoadingTarget makes AnimatedPanelContent draw nothing for the sheet.
        reserveState.value = SheetState.LoadingTarget
        panelState.value = PanelState.PanelHidden
    }
}
