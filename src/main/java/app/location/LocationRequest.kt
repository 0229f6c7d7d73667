package app.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.screens.control.ScreenController

/** Asks for the location permission through [controller] when it enters the composition. */
@Composable
fun LocationRequest(controller: ScreenController) {
    LaunchedEffect(controller) { controller.requestLocation() }
}
