/*
 * Returns memory-sourced drawables. VectorDrawable and VectorDrawableCompat instances become
 * bitmap-backed drawables, and any other drawable passes through as the same instance.
 * DrawableFactory returns a fetcher for every Drawable.
 */
package app.image.fetch

import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.decode.DataSource
import coil.request.Options
import coil.size.pxOrElse

/** A [Fetcher] that rasterizes vector [Drawable]s into bitmaps. */
internal class DrawableFetcher(
    private val drawable: Drawable,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val isVectorDrawable = drawable is VectorDrawable || drawable is VectorDrawableCompat
        // Vector drawables are rasterized into a bitmap.
        val resultDrawable = if (isVectorDrawable) {
            // Each side uses the pixel size from options.size when it gives one, and the
            // drawable's intrinsic size otherwise. A 24x24 vector requested at 48 by 48 pixels
            // becomes a 48x48 bitmap, and with no pixel size it stays 24x24. The bitmap uses
            // options.config.
            drawable.toBitmap(
                options.size.width.pxOrElse { drawable.intrinsicWidth },
                options.size.height.pxOrElse { drawable.intrinsicHeight },
                options.config,
            )
                .toDrawable(options.context.resources)
        } else {
            drawable
        }

        // isSampled follows isVectorDrawable, so it is true only when a bitmap was drawn here.
        return DrawableResult(
            drawable = resultDrawable,
            isSampled = isVectorDrawable,
            dataSource = DataSource.MEMORY,
        )
    }

    class DrawableFactory : Fetcher.Factory<Drawable> {

        override fun create(data: Drawable, options: Options): Fetcher {
            return DrawableFetcher(data, options)
        }
    }
}
