package app.booking.flow

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import app.theme.AppAnimations

/** [AppAnimations.defaultEnter] under the name the sheet overlays use. */
val AppAnimations.enterTransition: EnterTransition get() = defaultEnter

/** [AppAnimations.defaultExit] under the name the sheet overlays use. */
val AppAnimations.exitTransition: ExitTransition get() = defaultExit
