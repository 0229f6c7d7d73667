package images

import android.widget.ImageView

/** Loads the image at [url]; a blank or missing one leaves the view as it is. */
fun ImageView.loadImage(url: String?) {
    if (!url.isNullOrBlank()) ImageLoader.loadUrl(this, url)
}
