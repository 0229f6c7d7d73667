package app.meep.common.models

/**
 * An image to show: a drawable resource, an image at a URL or an animated GIF resource.
 */
sealed class ImageUI {
    data class Drawable(val resId: Int) : ImageUI()

    data class Url(val url: String) : ImageUI()

    data class Gif(val resId: Int) : ImageUI()
}
