/*
 * Wraps an in-memory Bitmap in a drawable built with the context's resources. The bitmap is kept
 * at its own size, so isSampled is false. BitmapFactory returns a fetcher for every Bitmap.
 */
package app.image.fetch

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toDrawable
import coil.decode.DataSource
import coil.request.Options

internal class BitmapFetcher(
    private val bitmap: Bitmap,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        return DrawableResult(
            drawable = bitmap.toDrawable(options.context.resources),
            isSampled = false,
            dataSource = DataSource.MEMORY,
        )
    }

    class BitmapFactory : Fetcher.Factory<Bitmap> {

        override fun create(data: Bitmap, options: Options): Fetcher {
            return BitmapFetcher(data, options)
        }
    }
}
