package app.home

import app.meep.domain.models.geometry.CoordinateBoundsWithZoom

/**
 * The dialog over the home map. [Message] tells that the resources of [bounds] could not be
 * loaded; its action loads them again.
 */
sealed interface HomeDialog {
    data object None : HomeDialog

    data object Confirmation : HomeDialog

    data class Message(val bounds: CoordinateBoundsWithZoom?) : HomeDialog

    data object Overlay : HomeDialog
}
