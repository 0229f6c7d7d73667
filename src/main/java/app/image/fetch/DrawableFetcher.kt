package app.image.fetch

import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.graphics.drawable.toDrawable
import coil.decode.DataSource
import coil.request.Options

/** A [Fetcher] that rasterizes vector [Drawable]s into bitmaps. */
internal class DrawableFetcher(
    private val drawable: Drawable,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val isVectorDrawable = drawable is VectorDrawable || drawable is R2.f_2
        // Vector drawables are rasterized into a bitmap.
        val resultDrawable = if (isVectorDrawable) {
            // Vector drawables are turned into a bitmap using values from options. The result is
            // then marked sampled.
            re.k.a(drawable, options.b, options.d, options.e, options.f)
                .toDrawable(options.context.resources)
        } else {
            // Other drawables are passed on unchanged and marked as not sampled.
            drawable
        }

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
