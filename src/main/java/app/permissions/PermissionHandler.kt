package app.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Asks for [permissions] at run time; [permission] is the one whose grant the screen waits for and
 * [rationale] the string resource that says why.
 */
class PermissionHandler(
    private val context: Context,
    val permissions: Array<String>,
    val permission: String,
    val rationale: Int,
) {
    private var launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null
    private var onResult: (Boolean) -> Unit = {}

    val isGranted: Boolean
        get() = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for the permissions; when they are granted already, the result comes at once. */
    fun request() {
        val launcher = launcher
        if (isGranted || launcher == null) onResult(isGranted) else launcher.launch(permissions)
    }

    /** Registers [onResult] for the answers, again when one of [keys] changes. */
    @Composable
    fun Launch(keys: Array<out Any?>, onResult: (Boolean) -> Unit) {
        val current = rememberUpdatedState(onResult)
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            current.value(isGranted)
        }
        DisposableEffect(*keys, launcher) {
            this@PermissionHandler.launcher = launcher
            this@PermissionHandler.onResult = { current.value(it) }
            onDispose { this@PermissionHandler.launcher = null }
        }
    }

    companion object {
        /**
         * Hands a request's [grants] on: [onGranted] when any permission was granted, [onDenied] when
         * the request ended with no answer (interrupted), [onPermanentlyDenied] when all were refused.
         */
        fun handle(grants: Map<String, Boolean>, onGranted: () -> Unit, onDenied: () -> Unit, onPermanentlyDenied: () -> Unit) =
            when {
                grants.values.any { it } -> onGranted()
                grants.isEmpty() -> onDenied()
                else -> onPermanentlyDenied()
            }
    }
}

/** The handler of [permissions], made again when they change. */
@Composable
fun rememberPermissionHandler(permissions: Array<String>, permission: String, rationale: Int): State<PermissionHandler> {
    val context = LocalContext.current
    return remember(permissions.toList(), permission, rationale) {
        mutableStateOf(PermissionHandler(context, permissions, permission, rationale))
    }
}
