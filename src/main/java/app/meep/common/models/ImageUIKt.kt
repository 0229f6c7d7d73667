@file:JvmName("ImageUIKt")

package app.meep.common.models

import android.widget.ImageView
import com.bumptech.glide.Glide
import images.ImageLoader

fun ImageView.setImage(image: ImageUI) {
    when (image) {
        is ImageUI.Drawable -> {
            ImageLoader.loadResource(view = this, resId = image.resId)
        }
        is ImageUI.Url -> {
            ImageLoader.loadUrl(view = this, url = image.url)
        }
        is ImageUI.Gif -> {
            // Gifs skip ImageLoader and load through Glide with asGif, using this view's
            // context.
            Glide.with(context).asGif().load(image.resId).into(this)
        }
    }
}
