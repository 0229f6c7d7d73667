package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens other apps through view intents.
 */
object IntentHelper {

    /** Views [uri]; throws ActivityNotFoundException when no app handles it. */
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the store listing of [packageName], in the store app or else on the web. */
    fun openMarketByPackage(context: Context, packageName: String) {
        try {
            openUri(context, Uri.parse("market://details?id=$packageName"))
        } catch (e: Exception) {
            openUri(context, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }
}
