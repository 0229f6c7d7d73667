package urls

/**
 * Small helpers for URLs held as plain strings.
 */
object UrlUtils {
    /** Joins [path] onto [baseUrl] with exactly one slash between them. */
    fun join(baseUrl: String, path: String): String =
        baseUrl.trimEnd('/') + "/" + path.trimStart('/')

    /** True when [url] is not null and contains [part]. */
    fun contains(url: String?, part: String): Boolean = url?.contains(part) == true
}
