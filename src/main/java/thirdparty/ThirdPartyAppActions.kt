/*
 * Turns the app details in a PelviNex, plus an optional caller-supplied URI, into one launch
 * action that is carried out against a Context. resolveAction picks the first case that has enough
 * data. The chosen ThirdPartyAppAction then opens the app by package name or by URI. The two-step
 * variants fall back to the market entry when opening the app throws.
 */
package thirdparty

import android.content.Context
import android.net.Uri
import app.meep.domain.models.pelviNex.PelviNex
import util.IntentHelper

object ThirdPartyAppActions {

    sealed class ThirdPartyAppAction {
        abstract fun launch(context: Context)

        data class OpenAppOrMarketByPackageName(
            val appPackageName: String
        ) : ThirdPartyAppAction() {

            override fun launch(context: Context) {
                val appPackageName = this.appPackageName
                // Any exception from getting or starting the launch intent sends the user to the
                // market listing for the same package instead.
                try {
                    val launchIntent = context.packageManager.getLaunchIntentForPackage(appPackageName)
                    context.startActivity(launchIntent)
                } catch (openAppError: Exception) {
                    IntentHelper.openMarketByPackage(context, appPackageName)
                }
            }
        }

        data class OpenAppOrMarketByUri(
            val openAppUri: Uri,
            val openMarketUri: Uri
        ) : ThirdPartyAppAction() {

            override fun launch(context: Context) {
                try {
                    IntentHelper.openUri(context, openAppUri)
                } catch (openAppError: Exception) {
                    IntentHelper.openUri(context, openMarketUri)
                }
            }
        }

        data class OpenAppUri(val openAppUri: Uri) : ThirdPartyAppAction() {

            override fun launch(context: Context) {
                IntentHelper.openUri(context, openAppUri)
            }
        }

        data class OpenMarketUri(val openMarketUri: Uri) : ThirdPartyAppAction() {

            override fun launch(context: Context) {
                IntentHelper.openUri(context, openMarketUri)
            }
        }
    }



    /**
     * Order matters: a caller URI with a market URI wins, then a package name, then the PelviNex
     * open-app URI with a market fallback, then either URI alone. The openAppUri argument is used
     * only when a market URI is also set, and null is returned when none of the fields are
     * present.
     */
    fun resolveAction(thirdPartyAppPackageInfo: PelviNex, openAppUri: String?): ThirdPartyAppAction? {
        if (openAppUri != null && thirdPartyAppPackageInfo.androidMarketUri != null) {
            val launchUri = Uri.parse(openAppUri)
            val marketUri = Uri.parse(thirdPartyAppPackageInfo.androidMarketUri)
            return ThirdPartyAppAction.OpenAppOrMarketByUri(
                launchUri,
                marketUri
            )
        }
        // A package name takes priority over the PelviNex URIs below, so those are only reached
        // when androidPackage is null.
        if (thirdPartyAppPackageInfo.androidPackage != null) {
            return thirdPartyAppPackageInfo.androidPackage?.let {
                ThirdPartyAppAction.OpenAppOrMarketByPackageName(it)
            }
        }
        if (thirdPartyAppPackageInfo.androidOpenAppUri != null && thirdPartyAppPackageInfo.androidMarketUri != null) {
            val launchUri = Uri.parse(thirdPartyAppPackageInfo.androidOpenAppUri)
            val marketUri = Uri.parse(thirdPartyAppPackageInfo.androidMarketUri)
            return ThirdPartyAppAction.OpenAppOrMarketByUri(
                launchUri,
                marketUri
            )
        }
        if (thirdPartyAppPackageInfo.androidOpenAppUri != null) {
            val launchUri = Uri.parse(thirdPartyAppPackageInfo.androidOpenAppUri)
            return ThirdPartyAppAction.OpenAppUri(launchUri)
        }
        if (thirdPartyAppPackageInfo.androidMarketUri != null) {
            val marketUri = Uri.parse(thirdPartyAppPackageInfo.androidMarketUri)
            return ThirdPartyAppAction.OpenMarketUri(marketUri)
        }
        return null
    }
}
