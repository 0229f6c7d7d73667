package images

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows [placeholder], then the image at [url] where there is one. */
fun ImageView.loadWithPlaceholder(url: String?, @DrawableRes placeholder: Int) {
    setImageResource(placeholder)
    loadImage(url)
}
