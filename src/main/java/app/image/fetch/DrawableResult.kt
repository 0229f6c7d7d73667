/*
 * Gives drawable fetch results value equality over all three fields. hashCode folds the same
 * fields together by multiplying by 31 at each step, so equal results hash alike.
 */
package app.image.fetch

import android.graphics.drawable.Drawable
import coil.decode.DataSource

/** The result of executing a [Fetcher]. */
internal class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : FetchResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    /**
     * For two results built from the same drawable, with isSampled false and DataSource.MEMORY,
     * equals is true and both hashes match.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
