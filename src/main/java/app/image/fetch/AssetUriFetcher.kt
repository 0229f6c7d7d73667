/*
 * Loads images from the app's assets. AssetUriFactory returns a fetcher only for file URIs whose
 * first path segment is android_asset, and null for any other URI. fetch opens that asset as a
 * buffered okio source and returns it as a disk-sourced SourceResult, with a MIME type looked up
 * from the file extension.
 */
package app.image.fetch

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.AssetMetadata
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.request.Options
import okio.buffer
import okio.source

internal class AssetUriFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Open the asset input stream.
        val path = uri.pathSegments.drop(1).joinToString("/")
        val source = options.context.assets.open(path).source().buffer()
        val metadata = AssetMetadata(path)

        return SourceResult(
            source = ImageSource(source, options.context, metadata),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase()),
            dataSource = DataSource.DISK,
        )
    }

    class AssetUriFactory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: Options): Fetcher? {
            return if (!isAssetUri(data)) null else AssetUriFetcher(data, options)
        }
    }
}

/** A `file:///android_asset/...` URI: a file of the app's assets. */
private fun isAssetUri(uri: Uri) = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
