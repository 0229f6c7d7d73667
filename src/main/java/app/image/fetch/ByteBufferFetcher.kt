/*
 * Copies a ByteBuffer's bytes into an okio Buffer and returns them as a memory-sourced
 * SourceResult with no MIME type or metadata.
 */
package app.image.fetch

import coil.decode.DataSource
import coil.decode.ImageSource
import coil.request.Options
import okio.Buffer
import java.nio.ByteBuffer

internal class ByteBufferFetcher(
    private val buffer: ByteBuffer,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val source = Buffer()
        try {
            // Writing moves the ByteBuffer's position up to its limit. The finally block sets the
            // position back to 0 even if the copy throws. For example, a 100-byte buffer starting
            // at position 0 ends at position 0 again, so the same buffer can be fetched again.
            source.write(buffer)
        } finally {
            buffer.position(0)
        }

        return SourceResult(
            source = ImageSource(source, options.context, null),
            mimeType = null,
            dataSource = DataSource.MEMORY,
        )
    }

    class ByteBufferFactory : Fetcher.Factory<ByteBuffer> {

        override fun create(data: ByteBuffer, options: Options): Fetcher {
            return ByteBufferFetcher(data, options)
        }
    }
}
