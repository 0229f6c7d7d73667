/*
 * Forwards each lookup query and locale unchanged to the wrapped source.
 */
package delegate

class PlaceLookupDelegate(private val delegate: PlaceLookupSource): PlaceLookup {
    override suspend fun lookup(q: String, locale: String) = delegate.lookup(q, locale)
}
