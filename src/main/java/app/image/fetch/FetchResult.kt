package app.image.fetch

import coil.decode.DataSource
import coil.decode.ImageSource

/** What a [Fetcher] gives: an image still to be decoded ([SourceResult]) or a drawable ([DrawableResult]). */
internal sealed class FetchResult

/** An image's encoded bytes in [source], of [mimeType] when known, read from [dataSource]. */
internal class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : FetchResult()
