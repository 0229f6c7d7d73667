package components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.common.R

/**
 * The map's location button. On first composition it reports whether the app may use the
 * location and, if so, checks the position; a tap asks for the permission when missing, else
 * centres the map on the user.
 */
@Composable
fun MapLocationButtons(
    onCheckPosition: () -> Unit,
    onCenterLocation: () -> Unit,
    onLocationPermission: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val granted = {
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { allowed ->
        onLocationPermission(allowed)
        if (allowed) onCenterLocation()
    }
    LaunchedEffect(Unit) {
        val allowed = granted()
        onLocationPermission(allowed)
        if (allowed) onCheckPosition()
    }
    SmallFloatingActionButton(onClick = {
        onClick()
        if (granted()) onCenterLocation() else launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }) {
        Icon(Icons.Filled.LocationOn, contentDescription = stringResource(R.string.reserve_detail_my_location))
    }
}
