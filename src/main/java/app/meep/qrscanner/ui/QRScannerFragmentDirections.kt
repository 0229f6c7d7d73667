/*
 * Builds the scanner screen's navigation directions; the help action carries only its id, with no
 * arguments.
 */
package app.meep.qrscanner.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.meep.qrscanner.R

object QRScannerFragmentDirections {
    /** The scanner's help. */
    fun actionShowQRScanHelp(): NavDirections = ActionOnlyNavDirections(R.id.actionShowQRScanHelp)
}
