/*
 * Each run call asks the bottom sheet of the given HomeScaffoldState to expand.
 */
package app.home

import scaffold.HomeScaffoldState

class RefreshOnStartAction(
    private val label: HomeScaffoldState,
) {
    suspend fun run() {
        label.sheets.bottomSheet.expand()
    }
}
