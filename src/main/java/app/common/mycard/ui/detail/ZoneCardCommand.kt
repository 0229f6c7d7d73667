/*
 * Closed set of commands for a zone card screen: loading, error, history, back.
 */
package app.common.mycard.ui.detail

sealed class ZoneCardCommand {
    object Loading : ZoneCardCommand()

    object Error : ZoneCardCommand()

    object TransactionsHistory : ZoneCardCommand()

    object Back : ZoneCardCommand()
}
