package extensions

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.MultiTransformation

/**
 * Loads [url] into this view, showing [placeholder] meanwhile; [circle] crops it round and
 * [transformation] is applied after that.
 */
fun ImageView.load(
    url: String?,
    @DrawableRes placeholder: Int?,
    circle: Boolean,
    transformation: Transformation<Bitmap>?,
) {
    val transformations = listOfNotNull(if (circle) CircleCrop() else null, transformation)
    var request = Glide.with(this).load(url)
    if (placeholder != null) request = request.placeholder(placeholder)
    if (transformations.isNotEmpty()) request = request.transform(MultiTransformation(transformations))
    request.into(this)
}
