package app.screens.control

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.screens.tracking.TrackScreen

/** What a screen asks of its host: to close, the location permission, the app's settings page. */
class ScreenController(
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
) {
    /** Closes the screen by finishing the activity that shows it. */
    fun close() {
        context.findActivity()?.finish()
    }

    /** Asks the user for the location permission, unless it is granted already. */
    fun requestLocation() {
        val granted = LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted) permissionLauncher.launch(LOCATION_PERMISSIONS)
    }

    /** Opens the system page of this app's settings, where refused permissions can be granted. */
    fun openSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null),
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }

    private companion object {
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }
}

/**
 * The controller of [screen], which is tracked as shown. The location permission's answer is
 * not passed on: the app's location provider starts once the permission is granted.
 */
@Composable
fun rememberScreenController(screen: Any): ScreenController {
    TrackScreen(screen)
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {}
    return remember(context, launcher) { ScreenController(context, launcher) }
}
