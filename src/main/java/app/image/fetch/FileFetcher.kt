/*
 * Returns a disk-sourced SourceResult for a File without opening it. ImageSource receives only the
 * file's okio path and the system file system.
 */
package app.image.fetch

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.request.Options
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import java.io.File

internal class FileFetcher(private val file: File) : Fetcher {

    override suspend fun fetch(): FetchResult {
        return SourceResult(
            source = ImageSource(file.toOkioPath(), FileSystem.SYSTEM, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.name.substringAfterLast('.', "")),
            dataSource = DataSource.DISK,
        )
    }

    class FileFactory : Fetcher.Factory<File> {

        override fun create(data: File, options: Options): Fetcher {
            return FileFetcher(data)
        }
    }
}
