package app.image.fetch

import coil.request.Options

/** Loads the data of an image and returns it as a [FetchResult]. */
internal interface Fetcher {

    suspend fun fetch(): FetchResult?

    fun interface Factory<T : Any> {

        // Returning null means this factory declines the data.
        fun create(data: T, options: Options): Fetcher?
    }
}
