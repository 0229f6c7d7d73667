package images

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads images into image views through Glide, which ties each load to the view's lifecycle.
 */
object ImageLoader {

    fun loadResource(view: ImageView, @DrawableRes resId: Int) {
        Glide.with(view).load(resId).into(view)
    }

    fun loadUrl(view: ImageView, url: String) {
        Glide.with(view).load(url).into(view)
    }
}
