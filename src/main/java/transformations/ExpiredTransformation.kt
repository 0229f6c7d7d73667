/*
 * Glide transformation that draws a bitmap into a pooled bitmap through a zero-saturation colour
 * filter, giving a grey copy.
 */
package transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Shows an expired card's picture in grey. */
class ExpiredTransformation : BitmapTransformation() {

    /**
     * outWidth and outHeight are ignored, so the result keeps the source's size; the source bitmap
     * itself is only read.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
        Canvas(result).drawBitmap(toTransform, 0f, 0f, paint)
        return result
    }

    /**
     * Glide keys its caches on this fixed id, so all instances share cached results, matching
     * equals and hashCode below.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is ExpiredTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "transformations.ExpiredTransformation"
    }
}
