/*
 * Turns an encoded polyline string into coordinates by reading latitude and longitude deltas in
 * pairs and summing them; readValue decodes each delta from 5-bit chunks.
 */
package geo

import app.meep.domain.models.coordinate.Coordinate

/**
 * Decodes Google's encoded polyline format (five decimal places) into coordinates.
 */
class PolyUtil {
    fun decode(encoded: String): List<Coordinate> {
        val points = mutableListOf<Coordinate>()
        var index = 0
        var lat = 0
        var lon = 0
        while (index < encoded.length) {
            val (dLat, afterLat) = readValue(encoded, index)
            // An index past the end marks a truncated value, so the partial pair is dropped and
            // decoding stops.
            if (afterLat > encoded.length) break
            val (dLon, afterLon) = readValue(encoded, afterLat)
            if (afterLon > encoded.length) break
            lat += dLat
            lon += dLon
            index = afterLon
            points += Coordinate(lat / 1e5, lon / 1e5)
        }
        return points
    }

    /** Reads one zig-zag encoded value starting at [start]; returns it and the next index. */
    private fun readValue(encoded: String, start: Int): Pair<Int, Int> {
        var index = start
        var result = 0
        var shift = 0
        var byte: Int
        do {
            if (index >= encoded.length) return 0 to encoded.length + 1
            // Subtracting 63 gives a chunk whose 0x20 bit means that more chunks follow.
            byte = encoded[index++].code - 63
            result = result or ((byte and 0x1f) shl shift)
            shift += 5
        } while (byte >= 0x20)
        // The low bit marks a negative value, so a result of 3 gives -2 and a result of 4 gives 2.
        val value = if (result and 1 != 0) (result shr 1).inv() else result shr 1
        return value to index
    }
}
