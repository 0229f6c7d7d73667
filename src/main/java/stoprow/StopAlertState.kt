/*
 * Two states for whether a stop's alerts dialog is showing.
 */
package stoprow

internal sealed class StopAlertState {
    data object None : StopAlertState()
    data object Alert : StopAlertState()
}
