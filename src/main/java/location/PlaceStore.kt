package location

import app.meep.domain.models.Place

/** The places the user chose lately, newest first, kept for the app's run. */
class PlaceStore {
    private val places = ArrayDeque<Place>()

    val recents: List<Place> get() = synchronized(places) { places.toList() }

    fun add(place: Place) = synchronized(places) {
        places.remove(place)
        places.addFirst(place)
        while (places.size > MAX_PLACES) places.removeLast()
    }

    private companion object {
        const val MAX_PLACES = 5
    }
}
