/*
 * Holds a sheet state, three actions, four lambdas and a transport state, so that
 * TransportStateContent can be drawn later from a composable call.
 */
package app.home

import androidx.compose.runtime.Composable

/**
 * Calls [TransportStateContent] again with the captured arguments when it is recomposed.
 */
internal class RetryLoadAction(
    private val owner: SheetState,
    private val first: ClearLoadingStateAction,
    private val second: ResetLoadingStateAction,
    private val third: ShowCompanyZonesAction,
    private val fourth: SheetEventLambda,
    private val fifth: ResetStateLambda,
    private val sixth: SheetCloseLambda,
    private val seventh: ZoneSelectedLambda,
    private val eighth: TransportState,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so the field order must stay the same as the
        // parameter order of TransportStateContent.
        TransportStateContent(
            owner,
            first,
            second,
            third,
            fourth,
            fifth,
            sixth,
            seventh,
            eighth,
        )
    }
}
