package images

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.meep.common.models.ImageUI
import app.meep.common.models.setImage

/** Shows [placeholder], then the image at [url] where there is one. */
fun ImageView.loadWithPlaceholder(url: String?, @DrawableRes placeholder: Int) {
    setImageResource(placeholder)
    loadImage(url)
}

/** Shows [image] where there is one, else [placeholder] where given. */
fun ImageView.loadFrom(image: ImageUI?, @DrawableRes placeholder: Int?) {
    when {
        image != null -> setImage(image)
        placeholder != null -> setImageResource(placeholder)
    }
}
