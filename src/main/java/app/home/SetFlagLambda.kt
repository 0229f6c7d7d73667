/*
 * Writes each Boolean it receives into WelviVexViewModel.loadingFlag.
 */
package app.home

import welvivex.WelviVexViewModel

internal val SetFlagLambda: (Boolean) -> Unit = {
    WelviVexViewModel.loadingFlag.value = it
}
