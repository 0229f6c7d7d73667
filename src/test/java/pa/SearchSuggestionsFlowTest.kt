package pa

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.meep.domain.models.Place
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.searchSuggestions.SearchSuggestion
import app.meep.domain.models.searchSuggestions.SearchSuggestion.Type
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin

/** Under Robolectric, as coroutines here look for Android's classes. */
@RunWith(AndroidJUnit4::class)
class SearchSuggestionsFlowTest {
    /** The application Robolectric made for this test started Koin. */
    @After
    fun stop() = stopKoin()

    private fun suggestions(type: Type, vararg names: String) =
        names.map { SearchSuggestion(type, Place(it, Coordinate.empty)) }

    @Test
    fun groupsFollowTheTableOrderAndAreCappedPerType() {
        val merged = SearchSuggestionsFlow(
            arrayOf(
                flowOf(suggestions(Type.PLACE, "p1", "p2") + suggestions(Type.FAVOURITE, "f1")),
                flowOf(suggestions(Type.TRANSIT_STOP, "s1", "s2", "s3", "s4") + suggestions(Type.RECENT, "r1")),
            ),
            SuggestionTypeTables.defaultTypePriorities,
        )
        // Favourites are not in the default table, so they are dropped; stops keep their first three.
        assertEquals(
            listOf("r1", "s1", "s2", "s3", "p1", "p2"),
            runBlocking { merged.first() }.map { it.place.address },
        )
    }
}
