package images

import android.widget.ImageView

/** Loads the image at [url] into this view. */
fun ImageView.load(url: String) = ImageLoader.loadUrl(this, url)
