package app.image.fetch

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.request.Options
import okio.buffer
import okio.source
import vk.p_2

internal class AssetUriFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Open the asset input stream.
        val path = p_2.G(uri.pathSegments).joinToString("/")
        // The stream is not closed here. It passes, still open, into the returned SourceResult.
        val source = options.context.assets.open(path).source().buffer()
        val metadata = de.a_2()

        // DISK, because assets are read from the installed package, not from memory.
        return SourceResult(
            source = de.t_2(source, de.q_2(options.context), metadata),
            mimeType = re.i_2.b(MimeTypeMap.getSingleton(), path),
            dataSource = DataSource.DISK,
        )
    }

    class AssetUriFactory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: Options): Fetcher? {
            // Only URIs that pass the check get a fetcher; any other URI gives null.
            return if (!re.i_2.d(data)) null else AssetUriFetcher(data, options)
        }
    }
}
